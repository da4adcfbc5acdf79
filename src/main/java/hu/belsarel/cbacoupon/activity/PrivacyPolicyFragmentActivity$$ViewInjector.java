/*
 * Binds the privacy text and the close button of PrivacyPolicyFragmentActivity, and clears them
 * again. inject fills the fields from source; reset sets both to null.
 */
package hu.belsarel.cbacoupon.activity;

import android.view.View;

import butterknife.ButterKnife;

public class PrivacyPolicyFragmentActivity$$ViewInjector {
  /**
   * Both views are required, and a missing id throws IllegalStateException before any later field
   * is set.
   */
  public static void inject(ButterKnife.Finder finder, final hu.belsarel.cbacoupon.activity.PrivacyPolicyFragmentActivity target, Object source) {
    View view;
    view = finder.findById(source, 2131099667);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099667' for field 'privacyText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.privacyText = (hu.belsarel.cbacoupon.widget.TextViewPlus) view;
    view = finder.findById(source, 2131099668);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099668' for field 'privacyBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.privacyBtn = (hu.belsarel.cbacoupon.widget.ButtonPlus) view;
  }

  public static void reset(hu.belsarel.cbacoupon.activity.PrivacyPolicyFragmentActivity target) {
    target.privacyText = null;
    target.privacyBtn = null;
  }
}
