/*
 * Binds each view field of RegisterFragmentActivity to the view found under its resource id, and
 * clears those fields again. inject looks up eleven ids through the Finder inside source, casts
 * each result to the field's widget type and assigns it. A null lookup throws
 * IllegalStateException naming the id and the field, so a layout missing any id stops at the first
 * absent one and leaves the later fields unset. reset nulls the same eleven fields, so the target
 * stops holding the views until inject runs again.
 */
package hu.belsarel.cbacoupon.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import hu.belsarel.cbacoupon.R;
import hu.belsarel.cbacoupon.widget.ButtonPlus;
import hu.belsarel.cbacoupon.widget.EditTextPlus;
import hu.belsarel.cbacoupon.widget.RadioButtonPlus;
import hu.belsarel.cbacoupon.widget.TextViewPlus;

/** This code is generated. Do not modify! */
public class RegisterFragmentActivity$$ViewInjector {
  /**
   * source is the object the Finder searches; the target's fields are package-visible so they can
   * be assigned directly from here.
   */
  public static void inject(final ButterKnife.Finder finder,
      final RegisterFragmentActivity target, Object source) {
    // One local is reused for every lookup; each value is checked and assigned before the next
    // findById overwrites it.
    View view;
    view = finder.findById(source, R.id.registerETEmail);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.registerETEmail
              + "' for field 'registerETEmail' was not found."
              + " If this view is optional add '@Optional' annotation.");
    }
    // If the id resolves to a view of another class, this cast throws ClassCastException rather
    // than the IllegalStateException above.
    target.registerETEmail = (EditTextPlus) view;

    view = finder.findById(source, R.id.registerETNickName);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.registerETNickName
              + "' for field 'registerETNickName' was not found."
              + " If this view is optional add '@Optional' annotation.");
    }
    target.registerETNickName = (EditTextPlus) view;

    view = finder.findById(source, R.id.registerBtn);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.registerBtn
              + "' for field 'registerBtn' was not found."
              + " If this view is optional add '@Optional' annotation.");
    }
    target.registerBtn = (ButtonPlus) view;

    // The id and the field name differ here (registerRadioFemale goes to registerRGGenderFemale);
    // the message names the field.
    view = finder.findById(source, R.id.registerRadioFemale);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.registerRadioFemale
              + "' for field 'registerRGGenderFemale' was not found."
              + " If this view is optional add '@Optional' annotation.");
    }
    target.registerRGGenderFemale = (RadioButtonPlus) view;

    view = finder.findById(source, R.id.registerETBankCard);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.registerETBankCard
              + "' for field 'registerETBankCard' was not found."
              + " If this view is optional add '@Optional' annotation.");
    }
    target.registerETBankCard = (EditTextPlus) view;

    // Same id and field naming split as the female radio button above.
    view = finder.findById(source, R.id.registerRadioMale);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.registerRadioMale
              + "' for field 'registerRGGenderMale' was not found."
              + " If this view is optional add '@Optional' annotation.");
    }
    target.registerRGGenderMale = (RadioButtonPlus) view;

    view = finder.findById(source, R.id.registerETBirthYear);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.registerETBirthYear
              + "' for field 'registerETBirthYear' was not found."
              + " If this view is optional add '@Optional' annotation.");
    }
    target.registerETBirthYear = (EditTextPlus) view;

    view = finder.findById(source, R.id.privacytextopen);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.privacytextopen
              + "' for field 'privacyTextOpen' was not found."
              + " If this view is optional add '@Optional' annotation.");
    }
    target.privacyTextOpen = (TextViewPlus) view;

    view = finder.findById(source, R.id.registerETTown);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.registerETTown
              + "' for field 'registerETTown' was not found."
              + " If this view is optional add '@Optional' annotation.");
    }
    target.registerETTown = (EditTextPlus) view;

    view = finder.findById(source, R.id.registerETZipCode);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.registerETZipCode
              + "' for field 'registerETZipCode' was not found."
              + " If this view is optional add '@Optional' annotation.");
    }
    target.registerETZipCode = (EditTextPlus) view;

    // Unlike the other fields, this one is the plain Android CheckBox type, not one of the Plus
    // widgets.
    view = finder.findById(source, R.id.registerCheckBox);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.registerCheckBox
              + "' for field 'registerCheckBox' was not found."
              + " If this view is optional add '@Optional' annotation.");
    }
    target.registerCheckBox = (CheckBox) view;

  }

  /**
   * After this runs, any use of these fields before another inject sees null and throws
   * NullPointerException.
   */
  public static void reset(RegisterFragmentActivity target) {
    target.registerETEmail = null;
    target.registerETNickName = null;
    target.registerBtn = null;
    target.registerRGGenderFemale = null;
    target.registerETBankCard = null;
    target.registerRGGenderMale = null;
    target.registerETBirthYear = null;
    target.privacyTextOpen = null;
    target.registerETTown = null;
    target.registerETZipCode = null;
    target.registerCheckBox = null;
  }
}
