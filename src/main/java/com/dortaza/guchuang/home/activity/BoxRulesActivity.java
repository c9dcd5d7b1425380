/*
 * Shows a fixed help page of nine rule cards in a vertical list. initView wires the back button
 * and fills list with a title, string resource and image resource for each card. It then hands the
 * list to BoxRulesAdapter, which numbers and styles the cards.
 */
package com.dortaza.guchuang.home.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseActivity;
import com.dortaza.guchuang.bean.BoxRulesBean;
import com.dortaza.guchuang.home.adapter.BoxRulesAdapter;

import java.util.ArrayList;
import java.util.List;

public class BoxRulesActivity extends BaseActivity {
    private RecyclerView recycle;
    /**
     * Filled once in initView; each new activity instance starts with an empty list, so cards are
     * not added twice.
     */
    private List<BoxRulesBean> list = new ArrayList<>();
    private BoxRulesAdapter adapter;


    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recycle = findViewById(R.id.recycle);
        // A default LinearLayoutManager lays the cards out vertically, one per row.
        recycle.setLayoutManager(new LinearLayoutManager(this));

        // Each entry pairs a title with the string and image of the same number (box_1 … box_9).
        // Order matters: BoxRulesAdapter numbers cards by position and alternates their colours,
        // so reordering changes both.
        list.add(new BoxRulesBean("What is Demon-Box?", getString(R.string.box_1),  R.mipmap.box_1));
        list.add(new BoxRulesBean("How to open the mystery box?", getString(R.string.box_2),  R.mipmap.box_2));
        list.add(new BoxRulesBean("What will I get by opening the  mystery box?", getString(R.string.box_3),  R.mipmap.box_3));
        list.add(new BoxRulesBean("How to check my reward?", getString(R.string.box_4), R.mipmap.box_4));
        list.add(new BoxRulesBean("Do I need to pay for unpacked items?", getString(R.string.box_5),  R.mipmap.box_5));
        list.add(new BoxRulesBean("Do I get rewarded for telling my friends about Demon-box?", getString(R.string.box_6),  R.mipmap.box_6));
        list.add(new BoxRulesBean("Can I exchange my item if I want something else?", getString(R.string.box_7), R.mipmap.box_7));
        list.add(new BoxRulesBean("What is the delivery process of Demon-Box?", getString(R.string.box_8),  R.mipmap.box_8));
        list.add(new BoxRulesBean("What is your refund/return policy?", getString(R.string.box_9), R.mipmap.box_9));

        // The adapter is created after all nine entries are added, so the first layout already
        // shows every card.
        adapter = new BoxRulesAdapter(list);
        recycle.setAdapter(adapter);


    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView and relies on the layout from getLayoutId being set by
        // super.onCreate, since it looks up the toolbar.
        setStatusBarMargin(findViewById(R.id.toolbar));
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_boxrules;
    }


}
