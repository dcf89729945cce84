package kr.co.sysavan.halib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for the maker's halib module (stubs/): a horizontal progress bar.
 */
public class SSImgProgressBar extends ProgressBar
{
	public SSImgProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}
}
