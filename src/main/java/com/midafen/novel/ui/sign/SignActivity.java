/*
 * Runs the seven-day sign-in screen. The intent's data URI supplies the day count, a sign flag and
 * a type, and then the award list is fetched into a grid. Once the list is bound, reportRecordLook
 * posts the sign-in when the flag is false. A successful reply advances the count through
 * onSignComplete(true), which opens the success dialog. A finished reward video sets the type to 2
 * and shows the day's extra awards through onSignComplete(false). These steps share
 * continuityCount, signAwards, signAllowed and signType.
 */
package com.midafen.novel.ui.sign;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.sign.SignAwardListBean;
import com.solmetec.library.utils.CommonUtils;
import com.umeng.novel.pro.NovelUserManager;
import rx.Observer;
import rx.schedulers.Schedulers;
import rx.Subscriber;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.novel.pro.AdTaskType;
import com.umeng.novel.pro.Callback;
import com.umeng.novel.pro.RewardVideoTask;
import com.umeng.novel.pro.AdPoolManager;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.HelpDetailBean;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StatusBarUtils;

import java.util.List;

public class SignActivity extends BaseRxActivity {
    private TextView signDayText;
    private RecyclerView signList;
    private ImageView backIcon;
    private TextView ruleText;
    private TextView ticketNumberText;
    private TextView recomTicketView;
    SignAdapter signAdapter;

    /**
     * Twelve-span grid whose span lookup puts four cards in the first row and three in each later
     * row. It is built in initViews and attached in bindAwards.
     */
    GridLayoutManager layoutManager;

    /**
     * Number of days already counted, read from the intent's continuityCount parameter. It stays 0
     * when that parameter is missing or not a number, and grows by one in each
     * onSignComplete(true).
     */
    private int continuityCount;
    /**
     * Award entries bound to the grid, at most the first seven from the server. It is null until
     * bindAwards gets a non-empty list, and onSignComplete indexes it with continuityCount - 1.
     */
    List<SignAwardListBean> signAwards;
    /**
     * Comes from the intent's sign parameter and defaults to true. When false, binding the list
     * posts the sign-in through reportRecordLook; it also picks which entry bindAwards reads for
     * the extra-award text.
     */
    private boolean signAllowed = true;
    /**
     * A value of "2" hides shadow_container and the success dialog's tv_close text. It is set from
     * the intent's type parameter or after a reward video succeeds.
     */
    private String signType = "";

    /**
     * Attaches the award list to the grid and sets the extra-award text. An empty or null list
     * only hides the grid, leaving signAwards unchanged and not calling reportRecordLook.
     */
    private void bindAwards(List<SignAwardListBean> signAwardListBeans) {
        if (ListUtils.isEmpty(signAwardListBeans)) {
            signList.setVisibility(View.GONE);
            return;
        }

        signAwards = signAwardListBeans;
        // signAwards is set before this call, so onSignComplete(true) can index it. The reply
        // arrives through the main-thread scheduler in a later message, after the adapter below is
        // attached.
        reportRecordLook();

        signAdapter = new SignAdapter(signAwardListBeans, SignActivity.this, continuityCount);
        signList.setAdapter(signAdapter);
        signList.setLayoutManager(layoutManager);

        // Reads today's entry when the list is in day order: the day after the counted ones before
        // signing, the last counted one once signed (the entry onSignComplete(false) rewards), or
        // the first entry when none are counted.
        List<SignAwardListBean.AwardBean> award_motivate = signAwardListBeans.get(signAllowed ? Math.max(continuityCount - 1, 0) : continuityCount).getAward_motivate();

        StringBuffer buffer = new StringBuffer();
        // More than one extra award reads 更多奖励. A single one reads its count with 代金券 (type 3) or
        // 推荐票 (type 1); for example, num 2 of type 1 gives 2张推荐票. Any other single type, or no
        // extra awards, leaves the buffer empty, which clears the text set in initViews.
        if (award_motivate.size() > 1) {
            buffer.append("更多奖励");
        } else if (award_motivate.size() == 1) {
            SignAwardListBean.AwardBean a = award_motivate.get(0);
            if (a.getType() == 3) {
                buffer.append(a.getNum() + "张代金券");
            } else if (a.getType() == 1) {
                buffer.append(a.getNum() + "张推荐票");
            }
        }
        ticketNumberText.setText(buffer.toString());
    }

    /**
     * Requests the award list on the io scheduler and handles it on the main thread, tied to the
     * activity lifecycle. A list longer than seven is cut to its first seven entries. An empty,
     * null or failed result hides the grid. A list of one to six entries matches neither branch,
     * so nothing is bound.
     */
    private void loadSignData() {
        NovelApiClient.getInstance()
                .getSignAwardList("0")
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SignAwardListBean>>() {

                    @Override
                    public void onNext(List<SignAwardListBean> signAwardListBeanList) {
                        if (ListUtils.isNotEmpty(signAwardListBeanList)) {
                            if (signAwardListBeanList.size() > 7) {
                                // subList returns a view backed by the server's list, covering
                                // entries 0 through 6.
                                bindAwards(signAwardListBeanList.subList(0, 7));
                            } else if (signAwardListBeanList.size() == 7) {
                                bindAwards(signAwardListBeanList);
                            }
                        } else {
                            bindAwards(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        bindAwards(null);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    private void handleIntentData() {
        if (getIntent().getData() != null) {
            try {
                // parseInt throws NumberFormatException for a missing or non-numeric count. The
                // catch then skips the two reads below, so signAllowed stays true and signType
                // stays empty even when those parameters are present.
                continuityCount = Integer.parseInt(getIntent().getData().getQueryParameter("continuityCount"));
                signAllowed = getIntent().getData().getBooleanQueryParameter("sign", true);
                signType = getIntent().getData().getQueryParameter("type");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Calling equals on the literal also handles a null type when the URI has no type
        // parameter.
        if ("2".equals(signType)) {
            findViewById(R.id.shadow_container).setVisibility(View.GONE);
        }
        // The count is shown up front only when signAllowed is true; otherwise signDayText gets
        // its number only from onSignComplete(true).
        if (signAllowed) {
            signDayText.setText("" + continuityCount);
        }

        loadSignData();

        AdPoolManager.getController(3).load(null);
    }

    private void initViews() {
        // With 12 spans, positions 0-3 take 3 spans each (four per row) and later positions take 4
        // (three per row), so seven days fill a 4 + 3 grid.
        layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (i < 4) {
                    return 3;
                } else {
                    return 4;
                }
            }
        });
        signDayText = (TextView) findViewById(R.id.sign_day);
        signList = (RecyclerView) findViewById(R.id.rv_sign);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        ruleText = (TextView) findViewById(R.id.tv_rule);
        ticketNumberText = (TextView) findViewById(R.id.reom_ticket_number);
        recomTicketView = (TextView) findViewById(R.id.recom_ticket_viewad);

        // This text starts the same reward video flow as the success dialog's tv_close text.
        recomTicketView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watchAdForTicket();
            }
        });

        // Placeholder until bindAwards replaces it with the day's extra-award text.
        ticketNumberText.setText("2张推荐票");

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ruleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRule();
            }
        });
    }

    /**
     * Starts a reward video task of type SIGN. On success it hides shadow_container and sets
     * signType to 2, so later success dialogs hide tv_close. When extra is non-null it then shows
     * the extra awards through onSignComplete(false). Failure changes nothing.
     */
    private void watchAdForTicket() {
        new RewardVideoTask(AdTaskType.SIGN, new Callback<Object>() {
            @Override
            public void onSuccess(Object extra) {
                findViewById(R.id.shadow_container).setVisibility(View.GONE);
                signType = "2";
                if (extra != null) {
                    onSignComplete(false);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        }).start(3);
    }

    /**
     * needToSign true counts a new day and shows that day's award. false shows the motivate award
     * of the current day. Both index continuityCount - 1, so the count must be at least 1; true
     * needs signAwards bound, and false shows nothing while it is unbound.
     */
    void onSignComplete(boolean needToSign) {
        // Both paths post an event and refresh the user's funds before any rewards are chosen.
        CommonUtils.postEvent(62, null);
        NovelUserManager.getInstance().fetchUserFund();

        List<SignAwardListBean.AwardBean> rewards = null;
        if (needToSign) {
            // Example: a count of 2 becomes 3, the label shows 3, the grid's tip moves to day 4,
            // and the rewards come from signAwards.get(2).
            continuityCount++;
            signDayText.setText("" + continuityCount);
            signAdapter.setCurrentDay(continuityCount);
            rewards = signAwards.get(continuityCount - 1).getAward();
        } else if (ListUtils.isNotEmpty(signAwards)) {
            rewards = signAwards.get(continuityCount - 1).getAward_motivate();
        }

        // The dialog takes the label's trimmed text as the day count and hides tv_close when
        // signType is 2; tapping tv_close reruns watchAdForTicket. With no bound list, no dialog
        // opens.
        if (ListUtils.isNotEmpty(signAwards)) {
            SignDialogs.showSignSuccessDialog(this, rewards, signDayText.getText().toString().trim(), "2".equals(signType), v -> {
                watchAdForTicket();
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden and pans the window instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        StatusBarUtils.setStatusBar(this, false);
        setContentView(R.layout.activity_sign);
        // initViews must run first, because handleIntentData writes signDayText and looks up
        // shadow_container, and the loaded list needs layoutManager.
        initViews();

        handleIntentData();
    }

    /**
     * Posts the sign-in with the current token and temporary user id, but only when signAllowed is
     * false. Success counts the day through onSignComplete(true). A failed result or an error
     * opens showSignFailure, whose retry calls back here.
     */
    public void reportRecordLook() {
        if (!signAllowed) {
            NovelApiClient.getInstance()
                    .addSignIn(com.solmetec.library.utils.UserManager.token, com.solmetec.library.utils.UserManager.tempUserId, "1")
                    .compose(bindLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResult>() {

                        @Override
                        public void onNext(BaseResult baseResult) {
                            if (baseResult.isSuccess()) {
                                onSignComplete(true);
                            } else {
                                showSignFailure();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showSignFailure();
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }
    }

    /**
     * Fetches help entry 10053 and shows its content in the rule dialog. A null body or an error
     * shows nothing.
     */
    void showRule() {
        NovelApiClient.getInstance()
                .getHelpDetail("10053")
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HelpDetailBean>() {
                    @Override
                    public void onNext(HelpDetailBean helpDetailBean) {
                        if (helpDetailBean != null) {
                            SignDialogs.showSignRuleDialog(SignActivity.this, helpDetailBean.getContent());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Opens a message dialog with 退出 and 确认签到 buttons. One listener finishes the activity and the
     * other retries reportRecordLook, which can reopen this dialog if the sign-in fails again.
     */
    void showSignFailure() {
        DialogToastUtils.showCommonDialog(SignActivity.this, null,
                getString(R.string.xsh_sign_failure), false,
                "退出",
                "确认签到",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reportRecordLook();
                    }
                });
    }
}
