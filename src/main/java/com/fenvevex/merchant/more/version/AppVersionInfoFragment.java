package com.fenvevex.merchant.more.version;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvevex.merchant.common.base.BaseFragment;
import com.hikvision.common.util.AppUtils;
import com.hikvision.park.merchant.R;

import java.util.Calendar;

/**
 * App版本信息
 */
public class AppVersionInfoFragment extends BaseFragment {
    /**
     * Null until the first tap on the terms button, when ServiceTermClickListener creates it;
     * after that the same instance is reused for every later tap.
     */
    ServiceTermFragment serviceTermFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_app_version_info, container, false);
        TextView app_version_tv = (TextView) view.findViewById(R.id.app_name_version_tv);
        app_version_tv.setText(getString(com.hikvision.common.R.string.app_name)
                + String.format(getString(R.string.app_version), AppUtils.getVersionName(getActivity())));

        TextView copy_right_english_tv = (TextView) view.findViewById(R.id.copy_right_english_tv);
        // The year comes from the device clock each time the view is created, so a device whose
        // clock is in a new year shows that year in the notice.
        copy_right_english_tv.setText(String.format(getString(R.string.copy_right_notice_en), Calendar.getInstance().get(Calendar.YEAR)));

        TextView service_term_tv_btn = (TextView) view.findViewById(R.id.service_term_tv_btn);
        service_term_tv_btn.setText(getString(R.string.service_term_title_format, getString(com.hikvision.common.R.string.app_name)));
        service_term_tv_btn.setOnClickListener(new ServiceTermClickListener(this));
        return view;

    }

    @Override
    public void onResume() {
        // Set again on every resume so the version title comes back when Back pops the terms page
        // off the back stack and this fragment resumes.
        setupToolbar(getString(R.string.version_info));
        super.onResume();
    }

}
