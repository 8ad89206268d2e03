/*
 * Shows the service terms: a title that contains the app name, and body text read from the raw
 * resource appseviceterm. The body view is filled only when the read text is non-empty.
 */
package com.fenvevex.merchant.more.version;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvevex.merchant.common.base.BaseFragment;
import com.hikvision.common.util.ResourceUtils;
import com.hikvision.park.merchant.R;

public class ServiceTermFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_service_term, container, false);
        TextView service_term_title = (TextView) view.findViewById(R.id.service_term_title);
        service_term_title.setText(getString(R.string.service_term_title_format, getString(com.hikvision.common.R.string.app_name)));
        String service_term_content = ResourceUtils.getFileFromRaw(getActivity(), R.raw.appseviceterm);
        // When the raw file gives null or an empty string, the content view keeps whatever text
        // the layout defines instead of being blanked.
        if (!TextUtils.isEmpty(service_term_content)) {
            TextView service_term_content_tv = (TextView) view.findViewById(R.id.service_term_content);
            service_term_content_tv.setText(service_term_content);
        }
        return view;

    }

    @Override
    public void onResume() {
        // Set on each resume so the toolbar shows the terms title whenever this page becomes
        // visible, including after it replaces the version page.
        setupToolbar(getString(R.string.service_term));
        super.onResume();
    }

}
