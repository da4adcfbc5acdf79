package hu.belsarel.cbacoupon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import hu.belsarel.cbacoupon.R;
import hu.belsarel.cbacoupon.util.Typefaces;

/**
 * A custom button view that allows us to pass in a custom typeface in the XML layout
 */
public class ButtonPlus extends Button {

    public ButtonPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
     
        
        // The font name is null when the layout omits it, leaving the default typeface.
        String customTypeface = context.obtainStyledAttributes(attrs, R.styleable.ButtonPlus).getString(R.styleable.ButtonPlus_btnCustomFont);
 
        // We can't preview a custom font in the graphical layout editor,
        // so we have to take extra steps.
        if (!isInEditMode() && customTypeface != null) { 
        	super.setTypeface(Typefaces.get(this.getContext(), customTypeface));
        }
 
    }
 
    /**
     * Java setter for this class.
     * @param typeface Name of custom typeface to use
     */
    public void setTypeFace(String typeface) {
       
    	// Only the empty string is skipped; null still reaches Typefaces.get.
    	if(! "".equals(typeface)) {
            super.setTypeface(Typefaces.get(this.getContext(), typeface));
        }
    }

   
}
