/*
 * An icon-over-label button that shrinks and grows in steps as setOffSet receives drag offsets.
 * The constructor reads the icon and text attributes, initViews builds the two children and
 * registers three global-layout listeners, each given this button. Each setOffSet call runs
 * scaleImage, then scaleText, then clamps the button's own height. scaleText ends by posting a
 * delayed message to the handler. defaultHeight and the image maxima start at 0 and are not
 * assigned in this class; while they are 0, the clamps pin sizes to 0.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.R;

public class SqueezeButton extends RelativeLayout {

    ImageView imageView = null;
    TextView textView = null;

    /**
     * -1 is always replaced in the constructor, falling back to icon_alert.
     */
    private int iconRes = -1;
    private String text = "SqueezeButton";
    int defaultHeight = 0;
    int imageMaxHeight = 0;
    int imageMaxWidth = 0;
    int offset = 0;
    int scaleStep = 0;
    /**
     * textScale is a fraction from 0 to 1, stepped by scaleText; textSizeMax starts equal to the
     * 18dp base size.
     */
    float textScale = 1.0f;
    private final float textSizeBase = 18;
    float textSizeMax = textSizeBase;

    public SqueezeButton(Context context) {
        this(context, null);
    }

    public SqueezeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SqueezeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SqueezeButton);
        // Indexes 0 and 1 are positions in the SqueezeButton styleable. The text is null when the
        // attribute is absent.
        text = a.getString(1);
        iconRes = a.getResourceId(0, R.drawable.icon_alert);
        a.recycle();
        initViews(context);
    }

    private void initViews(Context context) {
        imageView = new ImageView(context);
        textView = new TextView(context);

        RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setBackgroundResource(iconRes);
        // The image needs an id so the text's BELOW rule can point at it.
        imageView.setId(R.id.squeezeImage);
        imageView.setLayoutParams(imageParam);
        addView(imageView);

        RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        textParam.addRule(RelativeLayout.BELOW, imageView.getId());
        // 15dp gap between the icon and the label, converted to pixels.
        textParam.topMargin = dpToPx(context, 15);
        textView.setId(R.id.squeezeText);
        textView.setText(text);
        textView.setTextColor(0xffffffff);
        textView.setLayoutParams(textParam);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeBase);
        textView.setGravity(Gravity.CENTER);
        addView(textView);

        // These listeners are added on every construction and nothing here removes them; each
        // receives the whole button.
        getViewTreeObserver().addOnGlobalLayoutListener(new SqueezeRootLayoutListener(this));
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new SqueezeImageLayoutListener(this));
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new SqueezeTextLayoutListener(this));
    }

    private int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 15dp at density 1.5 gives 22.5
        // + 0.5 = 23.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void log(String s) {
        LogUtils.e(s);
    }

    public void setTextAlpha(float fraction) {
        textView.setAlpha(fraction);
    }

    public void setTextSize(int offset) {
        // The size is not set here. A message with what 1 and obj set to the offset is queued
        // 100ms ahead, and each scaleText call queues another.
        Message m = handler.obtainMessage();
        m.obj = offset;
        m.what = 1;
        handler.sendMessageDelayed(m, 100);
    }

    Handler handler = new SqueezeHandler(this);

    /**
     * A zero offset does nothing; a negative offset shrinks the button and a positive one grows
     * it. getLayoutParams is cast to LinearLayout.LayoutParams, so the button must be a child of a
     * LinearLayout.
     */
    public void setOffSet(int offset) {
        if (offset == 0) {
            return;
        } else {
            scaleImage(offset);
            scaleText(offset);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) getLayoutParams();
            int height = param.height + offset;
            // For example, with defaultHeight 200: height 110 with offset -20 becomes 90, is
            // raised to 100, and the text size drops to 0. Height 190 with offset +20 becomes 210
            // and is capped at 200.
            if (height <= defaultHeight / 2) {
                height = defaultHeight / 2;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 0);
            }
            param.height = height >= defaultHeight ? defaultHeight : height;
            setLayoutParams(param);
        }

    }

    public void scaleImage(int offset) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Once the image has a pixel size, it changes by a third of the offset; for example, 90
        // with -30 gives 80.
        int width = params.width + offset / 3;
        int height = params.height + offset / 3;
        if (offset < 0) {
            // A negative width means WRAP_CONTENT or MATCH_PARENT. The first shrink therefore
            // starts from the maximum plus the full offset, and the result never goes below half
            // the maximum.
            if (params.width < 0) {
                width = imageMaxWidth + offset;
            }
            if (params.height < 0) {
                height = imageMaxHeight + offset;
            }
            if (width <= imageMaxWidth / 2) {
                width = imageMaxWidth / 2;
            }
            if (height <= imageMaxHeight / 2) {
                height = imageMaxHeight / 2;
            }
        } else {
            // Growth leaves a WRAP_CONTENT or MATCH_PARENT size alone and caps pixel sizes at the
            // maximum.
            if (params.width < 0) {
                width = params.width;
            } else if (width >= imageMaxWidth) {
                width = imageMaxWidth;
            }
            if (params.height < 0) {
                height = params.height;
            } else if (height >= imageMaxHeight) {
                height = imageMaxHeight;
            }
        }
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
    }

    public void scaleText(int offset) {
        if (offset < 0) {
            // Each call moves the scale by 0.05 however large the offset is. About twenty shrink
            // calls take it from 1 to 0, and it is clamped to the 0 to 1 range.
            textScale = (float) (textScale - 0.05);
            if (textScale <= 0) {
                textScale = 0f;
            }
        } else {
            textScale = (float) (textScale + 0.05);
            if (textScale >= 1) {
                textScale = 1f;
            }
        }
        setTextSize(offset);
    }
}
