package hu.belsarel.cbacoupon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import hu.belsarel.cbacoupon.R;
import hu.belsarel.cbacoupon.util.Typefaces;

public class TextViewPlus extends TextView {
 
    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
     
        
        // The font name is null when the layout omits it, leaving the default typeface.
        String customTypeface = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus).getString(R.styleable.TextViewPlus_customFont);
 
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
