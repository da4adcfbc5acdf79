/*
 * Binds SplashFragmentActivity's two button fields to their views. inject looks up each id in the
 * given source through the finder and throws IllegalStateException when either view is missing. It
 * then casts each view to ButtonPlus. reset sets both fields back to null. The
 * ButterKnife.inject(this) call in the activity's onCreate arrives here.
 */
package hu.belsarel.cbacoupon.activity;

import android.view.View;

import butterknife.ButterKnife;

import hu.belsarel.cbacoupon.R;

public class SplashFragmentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final hu.belsarel.cbacoupon.activity.SplashFragmentActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.splashBtnReg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099684' for field 'splashBtnReg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.splashBtnReg = (hu.belsarel.cbacoupon.widget.ButtonPlus) view;
    view = finder.findById(source, R.id.splashBtnShow);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099685' for field 'splashBtnShow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.splashBtnShow = (hu.belsarel.cbacoupon.widget.ButtonPlus) view;
  }

  public static void reset(hu.belsarel.cbacoupon.activity.SplashFragmentActivity target) {
    target.splashBtnReg = null;
    target.splashBtnShow = null;
  }
}
