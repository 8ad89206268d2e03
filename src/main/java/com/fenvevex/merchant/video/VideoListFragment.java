/*
 * Shows the parking lots as a video list, each row with a snapshot, and opens live play for a
 * tapped lot. The presenter created here loads the lots once it is attached and calls back
 * showParkingList; rows ask it for snapshots, which arrive on pool threads and are moved to the UI
 * thread by showCapture. recyclerView and captureUrls are package fields shared with the adapter
 * and CaptureUpdateTask, and onCreateView must have set recyclerView before showParkingList runs.
 */
package com.fenvevex.merchant.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.api.bean.Monitor;
import com.cloud.api.bean.ParkingInfo;
import com.fenvevex.merchant.common.base.BaseMvpFragment;
import com.fenvevex.merchant.common.base.BasePresenter;
import com.fenvevex.merchant.video.realplay.RealPlayActivity;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.merchant.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListFragment extends BaseMvpFragment implements VideoListContract.VideoListView{

    /**
     * Set in onCreateView; CaptureUpdateTask also uses it to find a row's image view by its tag.
     */
    RecyclerView recyclerView;

    /**
     * Snapshot URL per park id, written on the UI thread by CaptureUpdateTask and read by the
     * adapter while binding; it lasts as long as the fragment, so a lot's snapshot is fetched
     * again only if none was cached.
     */
    @SuppressLint("UseSparseArrays")
    Map<Integer, String> captureUrls = new HashMap<>();

    @Override
    public BasePresenter createPresenter() {
        return createVideoListPresenter();
    }

    public VideoListPresenter createVideoListPresenter() {
        // Uses the host activity as the presenter's context, so this has to run while the fragment
        // is attached.
        return new VideoListPresenter(getActivity());
    }

    @Override
    public boolean shouldReloadOnResume() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.video_list_recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), RecyclerViewDivider.HORIZONTAL_DIVIDER, 0, Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onResume() {
        setTitle(getString(R.string.video));
        super.onResume();
    }

    @Override
    public void showParkingList(List<ParkingInfo> parkingInfoList) {
        // Later loads refill the same list object, so notifying the attached adapter, which is the
        // empty-view wrapper, is enough to show the new rows.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            // First load: rows are built from the given list, which must stay the same instance
            // for later refreshes to show new data.
            com.c.a.adapter.LayoutItemAdapter adapter = new VideoListAdapter(this, getActivity(), R.layout.video_list_item_layout, parkingInfoList);
            adapter.setItemClickListener(new VideoItemClickListener(this));
            // Wrapped so that an empty list shows the tip view built below instead of a blank
            // list.
            com.c.a.adapter.empty.EmptyViewAdapter emptyViewAdapter = new com.c.a.adapter.empty.EmptyViewAdapter<>(adapter);
            // Inflating against the recycler view with attach set to false gives the tip correct
            // layout params without adding it; the wrapper places it.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, recyclerView, false);
            TextView emptyTv = (TextView) view.findViewById(R.id.empty_tip_tv);
            emptyTv.setText(R.string.no_relative_video);
            emptyViewAdapter.setEmptyView(view);
            recyclerView.setAdapter(emptyViewAdapter);
        }
    }

    @Override
    public void openRealPlay(List<Monitor> monitors) {
        Intent intent = new Intent(getActivity(), RealPlayActivity.class);
        Bundle bundle = new Bundle();
        // Copied into an ArrayList because putSerializable needs a Serializable, which the List
        // interface does not promise.
        List<Monitor> monitorList = new ArrayList<>();
        monitorList.addAll(monitors);
        bundle.putSerializable("monitors", (Serializable) monitorList);
        // The monitors travel inside a nested bundle, so the receiving screen reads the extra
        // "bundle" first and then "monitors".
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void showCapture(int parkingId, String url) {
        // Called from a pool thread by CaptureLoadTask, so the view update is posted to the UI
        // thread.
        getActivity().runOnUiThread(new CaptureUpdateTask(this, parkingId, url));
    }

    @Override
    public void showLoading() {
        showLoadingDialog("", true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Each of the three error callbacks from the request view shows one short toast.
     */
    @Override
    public void showUnknownError() {
        ToastUtils.showShortToast(getActivity(), R.string.server_or_network_error, false);
    }

    @Override
    public void showNetworkError() {
        ToastUtils.showShortToast(getActivity(), R.string.network_not_connected, false);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        ToastUtils.showShortToast(getActivity(), errorMessage, false);
    }
}
