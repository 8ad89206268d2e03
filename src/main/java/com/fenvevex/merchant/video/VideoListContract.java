/*
 * Declares what the video list presenter calls on its view: show the lot list, open live play for
 * a lot's monitors, and show a snapshot for a park id.
 */
package com.fenvevex.merchant.video;

import com.cloud.api.bean.Monitor;
import com.cloud.api.bean.ParkingInfo;
import com.fenvevex.merchant.common.base.RequestView;

import java.util.List;

public class VideoListContract {
    interface VideoListView extends RequestView {

        void showParkingList(List<ParkingInfo> parkingInfoList);

        void openRealPlay(List<Monitor> monitors);

        void showCapture(int parkingId, String url);
    }
}
