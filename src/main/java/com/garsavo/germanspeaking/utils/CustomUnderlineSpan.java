/*
 * Underlines the characters from start to end by drawing a line under each text line they cross,
 * 20 pixels below that line's baseline. Each call handles one line: it clips the range to that
 * line and measures text with the given Paint to turn character offsets into x positions.
 */
package com.garsavo.germanspeaking.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

public class CustomUnderlineSpan implements LineBackgroundSpan {
    public int color;
    public int start;
    public int end;
    public Paint linePaint;

    public CustomUnderlineSpan(int color, int start, int end) {
        this.color = color;
        this.start = start;
        this.end = end;
        linePaint = new Paint();
        linePaint.setColor(this.color);
        linePaint.setStrokeWidth(3);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence charSequence, int lineStart, int lineEnd, int lineNumber) {
        //如果指定结束位置小于行首保持在下一行不显示下划线
        if (end < lineStart) {
            return;
        }
        //如果指定起始位置大于行尾保持在上一行不显示下划线
        if (start > lineEnd) {
            return;
        }

        //记录每个起始位置 默认不偏移
        int pos = 0;
        if (start > lineStart) {
            // Example: for a line starting at offset 0 with start 4, pos is the width of
            // characters 0 to 3, and the line then spans the width of the characters from 4 to
            // min(lineEnd, end).
            pos = (int) p.measureText(charSequence.subSequence(lineStart, start).toString());
        }
        //记录每个结束位置 默认均到行尾
        int endpos = (int) p.measureText(charSequence.subSequence(Math.max(lineStart, start), Math.min(lineEnd, end)).toString());
        //绘制线
        c.drawLine(pos, baseline + 20, pos + endpos, baseline + 20, linePaint);
    }
}
