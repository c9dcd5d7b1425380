/*
 * Binds RecommendEntity box cards: image, name, price, and corner badges named by angle_mark. A
 * non-empty type set through setType switches convert into free mode. In that mode the price reads
 * FREE, some show_status values grey the price background, and an XP requirement may appear. The
 * price background and badges are reset on each bind, so reused cards do not keep an earlier
 * item's look.
 */
package com.dortaza.guchuang.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.RecommendEntity;
import com.dortaza.guchuang.rxjava.InitDataFactory;
import com.dortaza.guchuang.utils.DoubleTrans;
import com.dortaza.guchuang.utils.GlideImageLoader;

import java.util.List;

public class HomeBoxAdapter extends BaseQuickAdapter<RecommendEntity, BaseViewHolder> {
    /**
     * Empty means normal pricing; any non-empty value turns on free mode in convert.
     */
    private String type = "";

    public HomeBoxAdapter(@Nullable List<RecommendEntity> data) {
        super(R.layout.item_adapter_home_box, data);

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RecommendEntity item) {
        ImageView img = helper.getView(R.id.img);
        // Registers the image for the adapter's child long-click callback.
        helper.addOnLongClickListener(R.id.img);
        // When main_pic contains the oss_is_thumb text from the init data, the oss_process suffix
        // is appended to that URL. Otherwise the first goods_info_new image is shown, which relies
        // on that list having at least one entry.
        if (ObjectUtils.isNotEmpty(item.getMain_pic()) && item.getMain_pic().contains(InitDataFactory.getInitEntity().getOss_is_thumb())) {
            GlideImageLoader.displayImage(mContext, item.getMain_pic() + InitDataFactory.getInitEntity().getOss_process(), img);
        } else {
            GlideImageLoader.displayImage(mContext, item.getGoods_info_new().get(0).getImg(), img);

        }

        TextView price = helper.getView(R.id.price);
        helper.setText(R.id.name, item.getName());

        price.setText("$" + DoubleTrans.doubleTrans(item.getPrice()));
        // Reset on each bind so a card greyed in free mode gets the default background back when
        // reused.
        price.setBackgroundResource(R.drawable.shape_corners_solid_2267b8_5);
        if (ObjectUtils.isNotEmpty(type)) {
            //free
            price.setText("FREE");
            // Hidden first and shown only for items whose type is not 2 and whose next_experience
            // is non-zero; 12.5 would read GAIN 12.50XP TO OPEN.
            helper.getView(R.id.tv_exp).setVisibility(View.INVISIBLE);
            helper.setText(R.id.tv_exp, "GAIN " + String.format("%.2f", item.getNext_experience()) + "XP TO OPEN");
            if (item.getType() != 2) {

                //添加背景与价格颜色；

                if (item.getShow_status() == 1 || item.getShow_status() == 4 || item.getShow_status() == 3) {
                    // Reached for show_status 1, 3 and 4; other values keep the default background
                    // set above.
                    price.setBackgroundResource(R.drawable.shape_corners_solid_76797b_8);
                }
                if (item.getNext_experience() != 0) {
                    helper.getView(R.id.tv_exp).setVisibility(View.VISIBLE);
                }
            }
        }
        ImageView star = helper.getView(R.id.star);
        ImageView imNew = helper.getView(R.id.im_new);
        ImageView hot = helper.getView(R.id.hot);
        // All badges are hidden first, since only matched marks are turned back on.
        star.setVisibility(View.GONE);
        imNew.setVisibility(View.GONE);
        hot.setVisibility(View.GONE);

        //展示角标
        if (ObjectUtils.isNotEmpty(item.getAngle_mark())) {
            if (!item.getAngle_mark().contains(",")) {

                // A single mark must match exactly; any other value, such as hot in lower case,
                // shows no badge.
                switch (item.getAngle_mark()) {
                    case "STAR":
                        star.setVisibility(View.VISIBLE);
                        break;
                    case "NEW":
                        imNew.setVisibility(View.VISIBLE);
                        break;
                    case "HOT":
                        hot.setVisibility(View.VISIBLE);
                        break;
                }
            } else {

                // Each part is compared whole, so "HOT,NEW" shows both badges, while "HOT, NEW"
                // shows only hot because the second part keeps its leading space.
                String[] arr = item.getAngle_mark().split(",");
                String hotMark = "";
                String newMark = "";
                String starMark = "";
                for (String s : arr) {
                    if (s.equals("HOT")) {
                        hotMark = s;
                    }
                    if (s.equals("NEW")) {
                        newMark = s;
                    }
                    if (s.equals("STAR")) {
                        starMark = s;
                    }


                }


                // Each mark that is set shows its matching icon.
                if (ObjectUtils.isNotEmpty(hotMark)) {
                    hot.setVisibility(View.VISIBLE);

                }
                if (ObjectUtils.isNotEmpty(newMark)) {
                    imNew.setVisibility(View.VISIBLE);

                }

                if (ObjectUtils.isNotEmpty(starMark)) {
                    star.setVisibility(View.VISIBLE);

                }
            }
        }

    }

    /**
     * convert reads type at bind time, so a change shows only on rows bound afterwards unless the
     * adapter is refreshed.
     */
    public void setType(String type) {
        this.type = type;
    }
}
