/*
 * Hosts a single fragment chosen by a TypeContent value passed in the Intent. The newInstance
 * overloads build Intents with the type under "type" and, depending on the overload, an "ID" as a
 * String or int and a "content" as a String or Serializable. createFragment reads every extra
 * back, switches on the type and passes each fragment only the extras it takes. Types not listed
 * yield null.
 */
package com.dortaza.guchuang.home.activity;

import android.app.Activity;
import android.content.Intent;

import com.dortaza.guchuang.base.BaseFragment;
import com.dortaza.guchuang.base.BaseFragmentActivity;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.box.fragment.AddAreaFragment;
import com.dortaza.guchuang.box.fragment.No_DeliverGoodsFrgment;
import com.dortaza.guchuang.box.fragment.No_DeliverGoods_RecycleFrgment;
import com.dortaza.guchuang.box.fragment.PlaceOrderFragment;
import com.dortaza.guchuang.box.fragment.ReceivAddressFragment;
import com.dortaza.guchuang.home.fragment.BoxDetailFragment;
import com.dortaza.guchuang.home.fragment.FreeblindboxFragment;
import com.dortaza.guchuang.home.fragment.LogonTreatyFragment;
import com.dortaza.guchuang.home.fragment.PrivacyTreatyFragment;
import com.dortaza.guchuang.home.fragment.VideoFragment;
import com.dortaza.guchuang.user.fragment.HistoryFeedFragment;

import java.io.Serializable;

public class HomeActivity extends BaseFragmentActivity {

    /**
     * Suits PLACORDER, whose fragment reads content as a Serializable. A String argument picks the
     * String overload instead, since Java chooses the more specific parameter type.
     */
    public static Intent newInstance(Activity context, TypeContent type, Serializable content) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("content", content);
        return intent;
    }

    /**
     * Matches BOXDETAIL, which reads both ID and content as Strings.
     */
    public static Intent newInstance(Activity context, TypeContent type, String id, String content) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("ID", id);
        intent.putExtra("content", content);
        return intent;
    }

    /**
     * Stores ID as an int, so createFragment's getStringExtra("ID") yields null for Intents built
     * here.
     */
    public static Intent newInstance(Activity context, TypeContent type, int id) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("ID", id);
        return intent;
    }

    /**
     * Serves types whose fragment takes a String content: ADDAREA, BOXGOODSLIST,
     * BOXGOODSLISTRECYCLE and RECEIVADDRESS.
     */
    public static Intent newInstance(Activity context, TypeContent type, String content) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("content", content);
        return intent;
    }

    /**
     * Enough for LOGONTREATY, PRIVACYTREATY, FREE, VIDEO and HISTORYFEED, whose fragments take no
     * arguments.
     */
    public static Intent newInstance(Activity context, TypeContent type) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("type", type);
        return intent;
    }


    @Override
    public BaseFragment createFragment(Intent intent) {

        TypeContent type = (TypeContent) intent.getSerializableExtra("type");
        String data = intent.getStringExtra("content");
        // getIntExtra falls back to 0 when ID is absent or was stored as a String, and
        // getStringExtra gives null when ID is absent or an int.
        int cid = intent.getIntExtra("ID", 0);
        String id = intent.getStringExtra("ID");
        // A String stored as "content" is also Serializable, so data and serializableData can hold
        // the same value.
        Serializable serializableData = intent.getSerializableExtra("content");
        switch (type) {
            case ADDAREA:
                return AddAreaFragment.newInstance(data);
            case BOXDETAIL:
                return BoxDetailFragment.newInstance(id, data);
            case PLACORDER:
                return PlaceOrderFragment.newInstance(serializableData);
            case BOXGOODSLIST:
                return No_DeliverGoodsFrgment.newInstance(data);
            case BOXGOODSLISTRECYCLE:
                return No_DeliverGoods_RecycleFrgment.newInstance(data);
            case RECEIVADDRESS:
                return ReceivAddressFragment.newInstance(data);
            case LOGONTREATY:
                return LogonTreatyFragment.newInstance();
            case PRIVACYTREATY:
                return PrivacyTreatyFragment.newInstance();
            case FREE:
                return FreeblindboxFragment.newInstance();
            case VIDEO:
                return VideoFragment.newInstance();
            case HISTORYFEED:
                return HistoryFeedFragment.newInstance();

        }
        return null;
    }
}
