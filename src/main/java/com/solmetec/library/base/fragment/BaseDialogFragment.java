package com.solmetec.library.base.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.novel.pro.f10;
import com.umeng.novel.pro.kq;
import com.umeng.novel.pro.l60;
import com.umeng.novel.pro.lq;
import com.umeng.novel.pro.m20;
import com.umeng.novel.pro.n20;
import com.umeng.novel.pro.p10;
import com.umeng.novel.pro.pq;
import com.solmetec.library.R;

/**
 * <p/>
 * 描述：基础Diaog类
 */
public class BaseDialogFragment extends DialogFragment {

  protected Window window;
  private final l60<pq> lifecycleSubject = l60.j();

  private DismissListener dismissListener;

  /** 设定窗口布局 */
  protected void applyWindowLayout(Dialog dialog) {
    window = dialog.getWindow();
    if (window != null) {
      // The containsKey check matters because getInt on a missing key would give 0 instead of the
      // default style.
      window.setWindowAnimations(
          (getArguments() != null && getArguments().containsKey("animation")) ?
              getArguments().getInt("animation") : R.style.mkz_ani_push_top);
      window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
      // A width of -1 equals LayoutParams.MATCH_PARENT.
      WindowManager.LayoutParams lpWindow = window.getAttributes();
      // x and y are 0 without arguments, and Bundle.getInt also returns 0 when the key is absent.
      lpWindow.x = (getArguments() == null) ? 0 : getArguments().getInt("x");
      lpWindow.y = (getArguments() == null) ? 0 : getArguments().getInt("y");
      // Default height example: a decor height of 2000 and y of 300 give min(1700, 1200) = 1200.
      // With y of 900 they give min(1100, 1200) = 1100, so the dialog stops at the bottom edge.
      int height = getActivity().getWindow().getDecorView().getHeight();
      // 设置宽度，默认充满父窗口
      lpWindow.width = (getArguments() != null && getArguments().containsKey("width")) ?
          getArguments().getInt("width") : -1;
      // 设置高度，默认占窗口60%
      lpWindow.height = (getArguments() != null && getArguments().containsKey("height")) ?
          getArguments().getInt("height") : Math.min(height - lpWindow.y, (int) (height * 0.6f));
      // 设置对齐，默认左上对齐
      lpWindow.gravity = (getArguments() != null && getArguments().containsKey("gravity")) ?
          getArguments().getInt("gravity") : Gravity.TOP | Gravity.START;
      // 设置背景变暗
      window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      lpWindow.dimAmount = 0.6f;
      // The layout changes apply only once they are written back here.
      window.setAttributes(lpWindow);
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    lifecycleSubject.b(pq.ATTACH);
    // The listener is looked up in order: parent fragment, then target fragment, then the host
    // context. The first one implementing DismissListener wins; if none does, onDismiss notifies
    // no one.
    if (getParentFragment() instanceof DismissListener) {
      dismissListener = (DismissListener) getParentFragment();
    } else if (getTargetFragment() instanceof DismissListener) {
      dismissListener = (DismissListener) getTargetFragment();
    } else if (context instanceof DismissListener) {
      dismissListener = (DismissListener) context;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    lifecycleSubject.b(pq.CREATE);
    // setStyle has to run before onCreateDialog creates the dialog to take effect.
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MkzToolBarStyle);
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    applyWindowLayout(dialog);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }

  @Override public void onDestroy() {
    // Teardown events are emitted before super and setup events after super, so bound streams see
    // each event while the fragment is still in that state.
    lifecycleSubject.b(pq.DESTROY);
    super.onDestroy();
  }

  @Override public void onDestroyView() {
    lifecycleSubject.b(pq.DESTROY_VIEW);
    super.onDestroyView();
  }

  @Override public void onDetach() {
    lifecycleSubject.b(pq.DETACH);
    super.onDetach();
  }

  @Override public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (dismissListener != null) {
      dismissListener.onDismissed();
    }
  }

  @Override public void onPause() {
    lifecycleSubject.b(pq.PAUSE);
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    lifecycleSubject.b(pq.RESUME);
  }

  @Override public void onStart() {
    super.onStart();
    lifecycleSubject.b(pq.START);
  }

  @Override public void onStop() {
    lifecycleSubject.b(pq.STOP);
    super.onStop();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    lifecycleSubject.b(pq.CREATE_VIEW);
  }

  /** 仅在 START 与 STOP 之间放行数据，否则等到下一次 START，DESTROY 时结束 */
  public <T> f10.c<T, T> bindLifecycle() {
    return new f10.c<T, T>() {
      @Override public f10<T> a(f10<T> f) {
        final f10<pq> lifecycleObservable = lifecycleObservable().d();
        return f.a(p10.a())
            .a(lifecycleObservable, new n20<T, pq, Pair<T, pq>>() {
              @Override public Pair<T, pq> a(T t, pq event) {
                return new Pair<>(t, event);
              }
            })
            .b(new m20<Pair<T, pq>, f10<pq>>() {
              @Override public f10<pq> a(Pair<T, pq> pair) {
                // pq's compareTo follows its declaration order, so this range depends on START
                // being declared before STOP.
                if (pair.second.compareTo(pq.START)>=0&&pair.second.compareTo(pq.STOP)<0) {
                  return f10.c(pq.START);
                }
                // Outside that range, the item is released only after an event equal to START.
                return lifecycleObservable
                    .c(new m20<pq, Boolean>() {
                      @Override public Boolean a(pq event) {
                        return event == pq.START;
                      }
                    })
                    .a(1);
              }
            })
            .e(new m20<Pair<T, pq>, T>() {
              @Override public T a(Pair<T, pq> pair) {
                return pair.first;
              }
            })
            .a(bindUntilEvent(pq.DESTROY));
      }
    };
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    try {
      super.show(manager, tag);
    } catch (Exception e) {

    }
  }

  public final f10<pq> lifecycleObservable() {
    return lifecycleSubject.b();
  }

  public final <T> kq<T> bindUntilEvent(pq event) {
    return lq.a(lifecycleSubject, event);
  }

  /**
   * Called after every dismiss on whichever listener onAttach found.
   */
  public interface DismissListener {

    void onDismissed();
  }

}
