/*
 * Loads and shows the body of one help article. The HelpBean travels in the arguments bundle built
 * by newInstance and is read back in onCreate. Its id drives a detail request once the view
 * exists, and the returned content is rendered as HTML into tv_detail. reload, called by the base
 * class, repeats the same request.
 */
package com.midafen.novel.ui.minerelate;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midafen.novel.R;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.novel.pro.ApiSubscriber;
import com.umeng.novel.pro.NovelApiClient;
import rx.schedulers.Schedulers;
import com.solmetec.library.base.bean.HelpBean;
import com.solmetec.library.base.bean.HelpDetailBean;
import com.solmetec.library.base.fragment.BaseDetailFragment;

public class HelpDetailFragment extends BaseDetailFragment {
    private HelpBean helpBean;
    private TextView contentView2;

    @Override
    protected void reload() {
        loadDetail();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or a missing key leave helpBean null, a case loadDetail handles.
        if (getArguments() != null && getArguments().getSerializable("help_baen") != null) {
            helpBean = (HelpBean) getArguments().getSerializable("help_baen");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up before loadDetail so the success callback has a view to write into.
        contentView2 = (TextView) view.findViewById(R.id.tv_detail);
        loadDetail();
    }

    @Override
    protected View createContentView(ViewGroup content) {
        return LayoutInflater.from(getContext()).inflate(R.layout.xsh_fragment_help_detail, content, false);
    }

    public static HelpDetailFragment newInstance(HelpBean helpBean) {
        HelpDetailFragment detailFragment = new HelpDetailFragment();
        Bundle bundle = new Bundle();
        if (helpBean != null) {
            // The key is omitted for a null bean, so onCreate finds nothing and leaves the field
            // null.
            bundle.putSerializable("help_baen", helpBean);
        }
        detailFragment.setArguments(bundle);
        return detailFragment;
    }


    //请求网络
    private void loadDetail() {
        // No request is made without a bean; the fragment goes straight to state 3, the same state
        // used for a null response.
        if (helpBean == null) {
            setState(3);
            return;
        }
        // The request runs on the io scheduler and results arrive on the main thread, where
        // setText is allowed. bindToLifecycle ties the subscription to this fragment's lifecycle.
        NovelApiClient.getInstance().getHelpDetail(helpBean.getId()).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<HelpDetailBean>() {

            @Override
            public void onSuccess(HelpDetailBean detailBean) {
                if (detailBean != null) {
                    setState(1);
                    // Html.fromHtml turns the returned markup into styled text for the TextView.
                    contentView2.setText(Html.fromHtml(detailBean.getContent()));
                } else {
                    setState(3);
                }
            }

            @Override
            public void onError(Throwable e) {
                setState(4);
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
