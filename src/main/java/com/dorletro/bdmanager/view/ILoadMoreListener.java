package com.dorletro.bdmanager.view;

/**
 * @ClassName: ILoadMoreListener
 * @Description: 加载更多接口
 */
public interface ILoadMoreListener {
    /**
     * 加载更多
     */
    void onLoadMore();

}
