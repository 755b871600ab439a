/*
 * Small working replacement of SmartRefreshLayout's DropboxHeader for this app: a bar in the
 * layout's background colour with an open box drawn in its foreground colour.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.scwang.smartrefresh.layout.O000000o.O0000O0o;

public class DropboxHeader extends View implements O0000O0o {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private int backgroundColor = Color.GRAY;

    public DropboxHeader(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        height = (int) (60 * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.WHITE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            backgroundColor = colors[0];
        }
        if (colors.length > 1) {
            paint.setColor(colors[1]);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        // A box as wide as it is high, half the bar's height, open at the top.
        float side = getHeight() / 2f;
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        canvas.drawLine(left, top, left, top + side, paint);
        canvas.drawLine(left, top + side, left + side, top + side, paint);
        canvas.drawLine(left + side, top + side, left + side, top, paint);
    }
}
