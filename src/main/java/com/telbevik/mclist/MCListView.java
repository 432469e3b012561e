/*
 * Hosts a RecyclerView inside a SmartRefreshLayout as a list view driven from React Native. The
 * constructor inflates the layout, sets a linear layout manager, halves the fling speed limit and
 * wires scroll and pull listeners that forward events to EventHandler, tagged with this view's id.
 * The adapter and any custom refresh header or footer are built in onAttachedToWindow from their
 * builders. Those builders must be set up before attach, and methods that use mAdapter need an
 * attach to have happened. Both notifyVisibleDataChanged overloads rebind rows that are already on
 * screen instead of notifying the adapter.
 */
package com.telbevik.mclist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.telbevik.mclist.ItemDecoration.MCListItemDecoration;
import com.telbevik.mclist.LayoutManager.MCLinearLayoutManager;
import com.telbevik.mclist.adapter.ListAdapter;
import com.telbevik.mclist.adapter.ListAdapterBuilder;
import com.telbevik.mclist.bean.IndexPath;
import com.telbevik.mclist.holder.BaseViewHolder;
import com.telbevik.mclist.refresh.RefreshFooter;
import com.telbevik.mclist.refresh.RefreshHeader;
import com.telbevik.mclist.refresh.RefreshLayoutBuilder;
import com.telbevik.mclist.utils.DataConvertUtil;
import com.telbevik.mclist.utils.EventHandler;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Field;

public class MCListView extends RelativeLayout {


  private RecyclerView mRecyclerView;
  private RecyclerView.LayoutManager mLayoutManager;
  private SmartRefreshLayout mRefreshLayout;

  private ListAdapter mAdapter;

  private ListAdapterBuilder mAdapterBuilder;

  private RefreshLayoutBuilder mRefreshHeaderBuilder;

  private RefreshLayoutBuilder mRefreshFooterBuilder;

  private Context mContext;

  private ReactInstanceManager mReactInstanceManager;

  private boolean mStickySectionHeadersEnabled;

  /**
   * Adapter position of the topmost child at the last scroll callback, starting at -1, so the
   * first scroll with a child at a real position counts as a change.
   */
  private int prevVisibleItemPosition = -1;

  private EventHandler mEventHandler;

  public MCListView(Context context, ReactInstanceManager reactInstanceManager) {
    super(context);
    mContext = context;
    mReactInstanceManager = reactInstanceManager;
    if (context instanceof ReactContext) {
      mEventHandler = new EventHandler((ReactContext) context);
    }else{
      mEventHandler = null;
    }
    initViews();
  }


  /**
   * Only the adapter builder is created here; the adapter itself is built on each attach.
   */
  private void initViews() {
    LayoutInflater.from(mContext).inflate(R.layout.layout_mclist, this, true);
    mRecyclerView = findViewById(R.id.list_layout);
    mRefreshLayout = findViewById(R.id.refresh_layout);
    mLayoutManager = new MCLinearLayoutManager(mContext);
    mRecyclerView.setLayoutManager(mLayoutManager);

    //设置最大滚动速度。将这个值应用到fling中，设置成默认值的0.5。
    int maxVelocity = (int) (mRecyclerView.getMaxFlingVelocity()*0.5f);
    Log.d("MCList", "initViews: maxVelocity "+mRecyclerView.getMaxFlingVelocity());
    Log.d("MCList", "initViews: 限制最大速度为 "+maxVelocity+" 倍数： " + 0.5f);
    // For example, a default limit of 8000 pixels per second becomes 4000.
    setMaxFlingVelocity(mRecyclerView, maxVelocity);

    mAdapterBuilder = new ListAdapterBuilder(mReactInstanceManager, mContext);
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // canScrollVertically(1) is false whenever nothing is left below, including a list shorter
        // than the view, so the end event is sent on every scroll callback made at the bottom, not
        // once.
        if (!recyclerView.canScrollVertically( 1)){
          // 滚动到了底部.
          mEventHandler.sendOnEndReachedEvent(getId());
          Log.d("MCList", "onScrolled: 滚动到了底部");
        }
        // Child 0 is the topmost laid-out row, so its adapter position is taken as the first
        // visible item.
        View itemView = recyclerView.getChildAt(0);
        int curVisibleItem = recyclerView.getChildAdapterPosition(itemView);
        if (curVisibleItem != prevVisibleItemPosition) {
          // Rows of view type 3 or 4 send no event; other rows map their position to the raw
          // item's IndexPath.
          if(mAdapter!=null && (mAdapter.getItemViewType(curVisibleItem) != 3 && mAdapter.getItemViewType(curVisibleItem) != 4)){
            mEventHandler.sendOnFirstVisibleItemChangedEvent(getId(), mAdapter.getRawItems().get(curVisibleItem).getIndexPath());
          }
          // Updated even for skipped row types, so the same row sends nothing on later scrolls.
          prevVisibleItemPosition = curVisibleItem;
        }
      }
    });

    mRefreshHeaderBuilder = new RefreshLayoutBuilder(mContext, mReactInstanceManager, "header");
    mRefreshFooterBuilder = new RefreshLayoutBuilder(mContext, mReactInstanceManager, "footer");
    // A pull only sends an event; the refresh state lasts until finishRefreshHeader or
    // finishRefreshFooter is called.
    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Log.d("MCList", "onRefresh: 开始了顶部刷新");
        mEventHandler.sendOnRefreshHeaderEvent(getId());
      }
    });

    mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Log.d("MCList", "onLoadMore: 开始了底部刷新");
        mEventHandler.sendOnRefreshFooterEvent(getId());
      }
    });

  }


  /**
   * Writes RecyclerView's private mMaxFlingVelocity by reflection, which fling reads as its limit;
   * if the field can't be found or set, the stack trace is printed and the default limit stays.
   */
  private void setMaxFlingVelocity(RecyclerView recyclerView, int velocity) {
    try {
      Field field = recyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
      field.setAccessible(true);
      field.set(recyclerView, velocity);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public void autoRefreshFooter() {
    mRefreshLayout.autoLoadMore();
  }

  public void autoRefreshHeader() {
    mRefreshLayout.autoRefresh();
  }

  /**
   * Tears down the React content of custom header and footer views and the adapter's cached views;
   * the instanceof checks skip the classic header and footer.
   */
  public void destroyAllReactRootViews(){
    Log.d("MCList", "destroyAllReactRootViews: ");
    if (mRefreshLayout.getRefreshHeader()!=null && mRefreshLayout.getRefreshHeader() instanceof RefreshHeader){
      ((RefreshHeader) mRefreshLayout.getRefreshHeader()).destroyContentView();
    }
    if (mRefreshLayout.getRefreshFooter()!=null && mRefreshLayout.getRefreshFooter() instanceof RefreshFooter){
      ((RefreshFooter) mRefreshLayout.getRefreshFooter()).destroyContentView();
    }
    if(mAdapter.getData()!=null && mAdapter.getData().size()!=0){
      mAdapter.destroyAllCacheViews();
    }
  }

  public void enableRefreshFooter(boolean enable) {
    mRefreshLayout.setEnableLoadMore(enable);
  }

  public void enableRefreshHeader(boolean enable) {
    mRefreshLayout.setEnableRefresh(enable);
  }

  public void finishRefreshFooter() {
    mRefreshLayout.finishLoadMore();
  }

  public void finishRefreshHeader() {
    mRefreshLayout.finishRefresh();
  }

  public ListAdapter getAdapter() {
    return mAdapter;
  }

  public ListAdapterBuilder getAdapterBuilder() {
    return mAdapterBuilder;
  }

  public RefreshLayoutBuilder getRefreshFooterBuilder(){
    return mRefreshFooterBuilder;
  }

  public RefreshLayoutBuilder getRefreshHeaderBuilder(){
    return mRefreshHeaderBuilder;
  }

  /**
   * Calls onBindViewHolder directly on each attached child, so visible rows show new data without
   * being recycled or animated; every holder is cast to BaseViewHolder.
   */
  public void notifyVisibleDataChanged() {
    if(getAdapter()==null){
      return;
    }
    for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
      RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i));
      getAdapter().onBindViewHolder((BaseViewHolder) viewHolder, mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(i)));
    }
  }


  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // A new adapter is built on every attach, so changes made to the builder take effect on the
    // next attach.
    mAdapter = mAdapterBuilder.prepare().build();
    mRecyclerView.setAdapter(mAdapter);
    // The decoration, header and footer are added on the first attach only; a later attach keeps
    // them, since their React root views can be started and added once.
    if (mStickySectionHeadersEnabled){
      if (mRecyclerView.getItemDecorationCount() == 0) mRecyclerView.addItemDecoration(new MCListItemDecoration());
    }else {
      // Asks the list to recompute the offsets of any decorations it already has.
      mRecyclerView.invalidateItemDecorations();
    }
    // A builder height of 0 turns the pull gesture off; with a height but no module name, the
    // classic header or footer is used instead of a React one.
    if (mRefreshHeaderBuilder.getHeight() != 0) { // 0表明不需要渲染该模块
      if (mRefreshLayout.getRefreshHeader() instanceof RefreshHeader) {
        // already built on an earlier attach
      } else if (mRefreshHeaderBuilder.getModuleName() != null) {
        RefreshHeader refreshHeader = (RefreshHeader) mRefreshHeaderBuilder.build();
        mRefreshLayout.setRefreshHeader(refreshHeader);
      } else {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
      }
    } else {
      mRefreshLayout.setEnableRefresh(false);
    }
    if (mRefreshFooterBuilder.getHeight() != 0) { // 0表明不需要渲染该模块
      if (mRefreshLayout.getRefreshFooter() instanceof RefreshFooter) {
        // already built on an earlier attach
      } else if (mRefreshFooterBuilder.getModuleName() != null) {
        RefreshFooter refreshFooter = (RefreshFooter) mRefreshFooterBuilder.build();
        mRefreshLayout.setRefreshFooter(refreshFooter);
      } else {
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
      }
    } else {
      mRefreshLayout.setEnableLoadMore(false);
    }
  }

  @Override
  public void requestLayout() {
    super.requestLayout();
    post(new Runnable() {
      @Override
      public void run() {
        measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        layout(getLeft(), getTop(), getRight(), getBottom());
      }
    });
  }

  public void scrollToBottom() {
    // The last adapter position; for example, 20 items scroll to position 19.
    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
  }

  public void scrollToIndex(int index) {
    // Places the item's top at the list's top with offset 0; initViews always sets an
    // MCLinearLayoutManager, so the check passes unless the manager is replaced.
    if (!(mLayoutManager instanceof MCLinearLayoutManager)) return;
    ((MCLinearLayoutManager) mLayoutManager).scrollToPositionWithOffset(index, 0);
  }

  public void scrollToTop() {
    mRecyclerView.scrollToPosition(0);
  }

  /**
   * Read only in onAttachedToWindow, so a change takes effect on the next attach.
   */
  public void setStickySectionHeadersEnabled(boolean enabled) {
    mStickySectionHeadersEnabled = enabled;
  }


  public void smoothScrollToIndex(int index) {
    // Animated scroll, unlike the instant jump in scrollToIndex.
    mRecyclerView.smoothScrollToPosition(index);
  }

  /**
   * Converts the IndexPath to a flat adapter position over the raw items and rebinds only the
   * on-screen child at that position; a null path, or a row that is off screen, leaves everything
   * unchanged.
   */
  public void notifyVisibleDataChanged(IndexPath indexPath) {
    if(getAdapter()==null){
      return;
    }
    if (indexPath != null) {
      DataConvertUtil dataConvertUtil = new DataConvertUtil();
      int position = dataConvertUtil.getPositionFromIndexPath(indexPath, getAdapter().getRawItems());
      for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
        if (position == mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(i))) {
          RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i));
          getAdapter().onBindViewHolder((BaseViewHolder) viewHolder, position);
        }
      }
    }
  }
}
