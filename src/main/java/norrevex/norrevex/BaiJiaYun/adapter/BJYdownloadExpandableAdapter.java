/*
 * Adds nothing to DownloadExpandableAdapter: the constructor passes the context and the download
 * chapter list straight to it, so all behaviour comes from that class.
 */
package norrevex.norrevex.BaiJiaYun.adapter;

import android.content.Context;

import java.util.List;

import norrevex.norrevex.Adapter.DownloadExpandableAdapter;
import norrevex.norrevex.Entity.CoursePlayEntity;

/**
 * BJYdownloadExpandableAdapter
 * 百家云下载课程的章节列表，与DownloadExpandableAdapter相同
 */
public class BJYdownloadExpandableAdapter extends DownloadExpandableAdapter {

    public BJYdownloadExpandableAdapter(Context context, List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList) {
        super(context, parentKpointList);
    }
}
