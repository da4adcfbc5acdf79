/*
 * Binds the four views of CouponsFragmentActivity to its fields and clears them again. inject
 * resolves the date label, progress bar, button and list by id from source, in this order, and
 * casts each one to its field type. reset nulls the same fields.
 */
package hu.belsarel.cbacoupon.activity;

import android.view.View;

import butterknife.ButterKnife;

public class CouponsFragmentActivity$$ViewInjector {
  /**
   * Each view is required: the first id that is not found throws IllegalStateException, and no
   * later field gets assigned.
   */
  public static void inject(ButterKnife.Finder finder, final hu.belsarel.cbacoupon.activity.CouponsFragmentActivity target, Object source) {
    View view;
    view = finder.findById(source, 2131099663);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099663' for field 'actionTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.actionTime = (hu.belsarel.cbacoupon.widget.TextViewPlus) view;
    view = finder.findById(source, 2131099661);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099661' for field 'progressBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast needs the layout to hold a SmoothProgressBar under this id; any other view type
    // throws ClassCastException.
    target.progressBar = (fr.castorflex.android.smoothprogressbar.SmoothProgressBar) view;
    view = finder.findById(source, 2131099666);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099666' for field 'showBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.showBtn = (hu.belsarel.cbacoupon.widget.ButtonPlus) view;
    view = finder.findById(source, 2131099664);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099664' for field 'listViewCoupons' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listViewCoupons = (android.widget.ListView) view;
  }

  /**
   * Clears only the four field references and leaves the views and their listeners as they are.
   */
  public static void reset(hu.belsarel.cbacoupon.activity.CouponsFragmentActivity target) {
    target.actionTime = null;
    target.progressBar = null;
    target.showBtn = null;
    target.listViewCoupons = null;
  }
}
