// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseQuickAdapter: one row layout bound by convert(), an empty view, footers and tap dispatch.
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int SLIDEIN_BOTTOM = 0x00000003;

    static final int ITEM_CLICK = 0;
    static final int CHILD_CLICK = 1;
    static final int CHILD_LONG_CLICK = 2;

    private static final int EMPTY_VIEW = 0x00000555;
    private static final int FOOTER_VIEW = 0x00000333;
    private static Field touchListenersField;

    protected Context mContext;
    private final int mLayoutResId;
    private List<T> mData;
    private OnItemClickListener mOnItemClickListener;
    private View mEmptyView;
    private final List<View> mFooters = new ArrayList<>();
    private int mAnimationType;
    private int mLastPosition = -1;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(@NonNull K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void setNewData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLastPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, newData.size());
        }
    }

    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mData.size() - position);
        }
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void openLoadAnimation(int animationType) {
        mAnimationType = animationType;
    }

    // The load-more row shows only with a load-more listener, which this app never sets.
    public void setEnableLoadMore(boolean enable) {
    }

    public void loadMoreEnd() {
    }

    public void loadMoreComplete() {
    }

    public int addFooterView(View footer) {
        mFooters.add(footer);
        if (!isEmptyShown()) {
            if (mFooters.size() == 1) {
                notifyItemInserted(mData.size());
            } else {
                notifyItemChanged(mData.size());
            }
        }
        return mFooters.size() - 1;
    }

    public void removeAllFooterView() {
        if (mFooters.isEmpty()) {
            return;
        }
        for (View footer : mFooters) {
            detach(footer);
        }
        mFooters.clear();
        if (!isEmptyShown()) {
            notifyItemRemoved(mData.size());
        }
    }

    private boolean isEmptyShown() {
        return mEmptyView != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            return 1;
        }
        return mData.size() + (mFooters.isEmpty() ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) {
            return EMPTY_VIEW;
        }
        return position < mData.size() ? 0 : FOOTER_VIEW;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW || viewType == FOOTER_VIEW) {
            LinearLayout box = new LinearLayout(mContext);
            box.setOrientation(LinearLayout.VERTICAL);
            int height = viewType == EMPTY_VIEW ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            RecyclerView.LayoutManager manager = parent instanceof RecyclerView ? ((RecyclerView) parent).getLayoutManager() : null;
            if (manager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                params.setFullSpan(true);
                box.setLayoutParams(params);
            } else {
                box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            return (K) new BaseViewHolder(box);
        }
        // This is always a plain BaseViewHolder cast to K, while the library builds the holder
        // class that K names by reflection, so an adapter whose K is a subclass fails with a
        // ClassCastException where the holder is used as K.
        final K holder = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
        holder.adapter = this;
        // Rows always get a click listener here, so they are clickable and show touch feedback
        // even when no item listener is set; the library sets this row click listener only when an
        // item listener exists.
        holder.itemView.setOnClickListener(v -> dispatchClick(holder, v, ITEM_CLICK));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        switch (holder.getItemViewType()) {
            case EMPTY_VIEW:
                fill((ViewGroup) holder.itemView, Collections.singletonList(mEmptyView));
                break;
            case FOOTER_VIEW:
                fill((ViewGroup) holder.itemView, mFooters);
                break;
            default:
                convert(holder, mData.get(position));
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        if (mAnimationType == 0 || type == EMPTY_VIEW || type == FOOTER_VIEW || holder.getLayoutPosition() <= mLastPosition) {
            return;
        }
        mLastPosition = holder.getLayoutPosition();
        View view = holder.itemView;
        // Every animation type other than SLIDEIN_BOTTOM fades in here, including the library's
        // scale-in and side slide-in types.
        Animator animator = mAnimationType == SLIDEIN_BOTTOM
                ? ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0)
                : ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(300).start();
    }

    private static void fill(ViewGroup box, List<View> views) {
        box.removeAllViews();
        for (View view : views) {
            detach(view);
            box.addView(view);
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // Row and child taps go to the item listener and to the BRVAH touch listeners added to the RecyclerView.
    boolean dispatchClick(BaseViewHolder holder, View view, int kind) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        boolean handled = false;
        if (kind == ITEM_CLICK && mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, view, position);
            handled = true;
        }
        if (!(holder.itemView.getParent() instanceof RecyclerView)) {
            return handled;
        }
        // The library's listeners find taps themselves from touch events; here they are called
        // straight from a view's click listener, so only rows and views given one reach them.
        for (RecyclerView.OnItemTouchListener listener : touchListeners((RecyclerView) holder.itemView.getParent())) {
            if (listener instanceof com.chad.library.adapter.base.listener.OnItemClickListener) {
                com.chad.library.adapter.base.listener.OnItemClickListener click = (com.chad.library.adapter.base.listener.OnItemClickListener) listener;
                if (kind == ITEM_CLICK) {
                    click.onSimpleItemClick(this, view, position);
                } else if (kind == CHILD_CLICK) {
                    click.onItemChildClick(this, view, position);
                } else {
                    click.onItemChildLongClick(this, view, position);
                }
                handled = true;
            } else if (listener instanceof OnItemChildClickListener && kind == CHILD_CLICK) {
                ((OnItemChildClickListener) listener).onItemChildClick(this, view, position);
                handled = true;
            }
        }
        return handled;
    }

    @SuppressWarnings("unchecked")
    private static List<RecyclerView.OnItemTouchListener> touchListeners(RecyclerView recyclerView) {
        try {
            if (touchListenersField == null) {
                touchListenersField = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
                touchListenersField.setAccessible(true);
            }
            return new ArrayList<>((List<RecyclerView.OnItemTouchListener>) touchListenersField.get(recyclerView));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
