/*
 * A DialogFragment base that sizes and places its window from argument keys, feeds every lifecycle
 * callback into a BehaviorSubject, and notifies a DismissListener chosen at attach time.
 * onCreateDialog calls applyWindowLayout, which reads "animation", "x", "y", "width", "height" and
 * "gravity" from the arguments and falls back to defaults when a key is absent. The subject backs
 * lifecycleObservable, bindUntilEvent and bindLifecycle, the last of which holds items back until
 * the fragment is started and ends the stream on DESTROY. The listener lookup prefers the parent
 * fragment, then the target fragment, then the host context.
 */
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

import rx.Observable;
import com.trello.rxlifecycle.LifecycleTransformer;
import rx.subjects.BehaviorSubject;
import com.trello.rxlifecycle.RxLifecycle;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.android.schedulers.AndroidSchedulers;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.solmetec.library.R;

/**
 * <p/>
 * 描述：基础Diaog类
 */
public class BaseDialogFragment extends DialogFragment {

  /**
   * Set in applyWindowLayout; null before onCreateDialog runs or when the dialog has no window.
   */
  protected Window window;
  /**
   * A BehaviorSubject replays its latest event to each new subscriber, so bindLifecycle sees the
   * current lifecycle state as soon as it subscribes.
   */
  private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

  /**
   * Chosen in onAttach; stays null when none of the three candidates implements DismissListener,
   * and then dismissal notifies nobody.
   */
  private DismissListener dismissListener;

  /** 设定窗口布局 */
  protected void applyWindowLayout(Dialog dialog) {
    window = dialog.getWindow();
    if (window != null) {
      // Uses the "animation" argument as a window animation style when present, otherwise the
      // push-from-top style.
      window.setWindowAnimations(
          (getArguments() != null && getArguments().containsKey("animation")) ?
              getArguments().getInt("animation") : R.style.mkz_ani_push_top);
      // A transparent window background leaves the dialog layout's own background as the visible
      // shape.
      window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
      WindowManager.LayoutParams lpWindow = window.getAttributes();
      // Bundle.getInt returns 0 for a missing key, so x and y default to 0 with or without
      // arguments.
      lpWindow.x = (getArguments() == null) ? 0 : getArguments().getInt("x");
      lpWindow.y = (getArguments() == null) ? 0 : getArguments().getInt("y");
      // Decor view height of the host activity, which feeds the default height below. Example:
      // height 2000 with y 300 gives min(1700, 1200) = 1200, while y 900 gives min(1100, 1200) =
      // 1100, so the offset dialog still ends at the bottom edge. The width default of -1 is
      // MATCH_PARENT.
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
      // Dim level for the content behind the dialog, which takes effect through FLAG_DIM_BEHIND
      // set just above.
      lpWindow.dimAmount = 0.6f;
      // Writes the edited parameters back so the window applies position, size, gravity and dim.
      window.setAttributes(lpWindow);
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    lifecycleSubject.onNext(FragmentEvent.ATTACH);
    // Lookup order is parent fragment, then target fragment, then the context; the first match
    // wins.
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
    lifecycleSubject.onNext(FragmentEvent.CREATE);
    // STYLE_NO_TITLE removes the dialog title area, and the window uses the given theme.
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MkzToolBarStyle);
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    applyWindowLayout(dialog);
    // Back press and a touch outside the window both cancel, which leads to onDismiss.
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }

  @Override public void onDestroy() {
    // Teardown events are emitted before super and setup events after it, so streams bound to a
    // teardown event end before the framework tears that stage down.
    lifecycleSubject.onNext(FragmentEvent.DESTROY);
    super.onDestroy();
  }

  @Override public void onDestroyView() {
    lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
    super.onDestroyView();
  }

  @Override public void onDetach() {
    lifecycleSubject.onNext(FragmentEvent.DETACH);
    super.onDetach();
  }

  @Override public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (dismissListener != null) {
      dismissListener.onDismissed();
    }
  }

  @Override public void onPause() {
    lifecycleSubject.onNext(FragmentEvent.PAUSE);
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    lifecycleSubject.onNext(FragmentEvent.RESUME);
  }

  @Override public void onStart() {
    super.onStart();
    lifecycleSubject.onNext(FragmentEvent.START);
  }

  @Override public void onStop() {
    lifecycleSubject.onNext(FragmentEvent.STOP);
    super.onStop();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
  }

  /** 仅在 START 与 STOP 之间放行数据，否则等到下一次 START，DESTROY 时结束 */
  public <T> Observable.Transformer<T, T> bindLifecycle() {
    return new Observable.Transformer<T, T>() {
      @Override public Observable<T> call(Observable<T> f) {
        // share() lets withLatestFrom and each delay selector use one subscription to the
        // lifecycle stream.
        final Observable<FragmentEvent> lifecycleObservable = lifecycleObservable().share();
        // Delivery moves to the main thread before the lifecycle check, so items and lifecycle
        // events are compared on the same thread.
        return f.observeOn(AndroidSchedulers.mainThread())
            .withLatestFrom(lifecycleObservable, new Func2<T, FragmentEvent, Pair<T, FragmentEvent>>() {
              @Override public Pair<T, FragmentEvent> call(T t, FragmentEvent event) {
                return new Pair<>(t, event);
              }
            })
            .delay(new Func1<Pair<T, FragmentEvent>, Observable<FragmentEvent>>() {
              @Override public Observable<FragmentEvent> call(Pair<T, FragmentEvent> pair) {
                // Uses the enum's declared order, in which START, RESUME and PAUSE count as
                // started. An item paired with RESUME passes at once, while one paired with STOP
                // or CREATE_VIEW waits.
                if (pair.second.compareTo(FragmentEvent.START)>=0&&pair.second.compareTo(FragmentEvent.STOP)<0) {
                  return Observable.just(FragmentEvent.START);
                }
                // Holds the item until the next START; take(1) completes the delay after that one
                // event.
                return lifecycleObservable
                    .filter(new Func1<FragmentEvent, Boolean>() {
                      @Override public Boolean call(FragmentEvent event) {
                        return event == FragmentEvent.START;
                      }
                    })
                    .take(1);
              }
            })
            .map(new Func1<Pair<T, FragmentEvent>, T>() {
              @Override public T call(Pair<T, FragmentEvent> pair) {
                return pair.first;
              }
            })
            .compose(bindUntilEvent(FragmentEvent.DESTROY));
      }
    };
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    try {
      // Any exception thrown by super.show is caught and discarded, so a failed show leaves the
      // dialog unshown without reaching the caller.
      super.show(manager, tag);
    } catch (Exception e) {

    }
  }

  public final Observable<FragmentEvent> lifecycleObservable() {
    // asObservable hides the subject, so callers can subscribe but cannot push lifecycle events.
    return lifecycleSubject.asObservable();
  }

  public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
    // The returned transformer ends the bound stream when the subject emits the given event.
    return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
  }

  public interface DismissListener {

    void onDismissed();
  }

}
