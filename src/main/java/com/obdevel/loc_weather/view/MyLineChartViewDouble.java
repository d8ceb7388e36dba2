package com.obdevel.loc_weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the day and the night temperature lines over 15 equal columns, a point and its value per
 * day; a day marked -1000 has no data: it gets no point and breaks its line.
 */
public class MyLineChartViewDouble extends View {

    private static final int NO_DATA = -1000;
    private static final int COLUMNS = 15;

    private int[] tempDay = new int[0];
    private int[] tempNight = new int[0];
    private final Paint dayPaint = linePaint(Color.rgb(255, 140, 0));
    private final Paint nightPaint = linePaint(Color.rgb(30, 144, 255));

    public MyLineChartViewDouble(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Paint linePaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(4);
        paint.setTextSize(28);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    public void setTempDay(int[] tempDay) {
        this.tempDay = tempDay;
    }

    public void setTempNight(int[] tempNight) {
        this.tempNight = tempNight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int[] temps : new int[][]{tempDay, tempNight}) {
            for (int temp : temps) {
                if (temp != NO_DATA) {
                    min = Math.min(min, temp);
                    max = Math.max(max, temp);
                }
            }
        }
        if (min > max) {
            return;
        }
        drawLine(canvas, tempDay, dayPaint, min, max);
        drawLine(canvas, tempNight, nightPaint, min, max);
    }

    /** The highest value at the top of the space between the margins, the lowest at its bottom. */
    private void drawLine(Canvas canvas, int[] temps, Paint paint, int min, int max) {
        float column = getWidth() / (float) COLUMNS;
        float margin = paint.getTextSize() * 2;
        float height = getHeight() - margin * 2;
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < temps.length && i < COLUMNS; i++) {
            if (temps[i] == NO_DATA) {
                continue;
            }
            float x = column * (i + 0.5f);
            float y = margin + (max == min ? height / 2 : height * (max - temps[i]) / (max - min));
            if (i > 0 && temps[i - 1] != NO_DATA) {
                canvas.drawLine(lastX, lastY, x, y, paint);
            }
            canvas.drawCircle(x, y, 6, paint);
            // day values above their points, night values below theirs, so the two never overlap
            canvas.drawText(temps[i] + "°", x, paint == nightPaint ? y + 12 + paint.getTextSize() : y - 12, paint);
            lastX = x;
            lastY = y;
        }
    }
}
