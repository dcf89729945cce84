package kr.co.sysavan.halib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the maker's halib module (stubs/): an image view.
 */
public class TintStateImageView extends ImageView
{
	public TintStateImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
