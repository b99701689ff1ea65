/*
 * Draws three filled, scrolling sine-wave layers that rise from the bottom of the view and then
 * keep animating for a fixed number of frames. onSizeChanged builds a lookup table of wave heights
 * for the current width. Each onDraw samples that table at two phase offsets, draws the paths,
 * raises the wave, advances the phases and schedules the next frame itself. Drawing stops once the
 * rise is done and the frame budget reaches zero.
 */
package com.fendafen.android.base.widget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.fendafen.android.util.AppUtils;

/**
 * 动态波浪
 */
public class DynamicWave extends View {
	private static final int primaryColor = Color.parseColor("#489ECE");
	private static final int lightColor = Color.parseColor("#cce6f3");
	private static final int midColor = Color.parseColor("#6eb7de");
    //最大偏移量,控制波浪缓慢上升高度
    private int maxOffset;
    
    /**
     * Horizontal shift per frame, in pixels, of the first and second wave; the third layer follows
     * the second.
     */
    private int speed1;
    private int speed2;
    
    //控制波浪缓慢上升速度,值越大升得越快
    private int riseSpeed;
	private Paint paint;
	private Path path1;
	private Path path2;
	private Path path3;
	private DrawFilter drawFilter;
	//波浪宽度
	private int waveWidth;
	//波浪高度
	private int waveHeight;
	//波浪y轴偏移量
	private int offsetY;
	//波浪x轴正方向偏移量
	private int phase1;
	private int phase2;
	//波浪高度数组，内部缓冲，减少运算
	private float[] waveHeights;
	//角速度
	private float angularStep;
	//到达最大偏移后继续绘制的帧数,减到0停止绘图
    private int remainingFrames = 200;
	
	public DynamicWave(Context context, AttributeSet attrs) {
		super(context, attrs);
		speed1 = AppUtils.dp2px(context, 4.0F);
		speed2 = AppUtils.dp2px(context, 2.0F);
		riseSpeed = AppUtils.dp2px(context, 1.0F);
		maxOffset = AppUtils.dp2px(context, 70.0F);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(primaryColor);

        //canvas抗锯齿
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        //波浪路径
        path1 = new Path();
        path2 = new Path();
        path3 = new Path();
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        	remainingFrames = 700;
		}else{
			remainingFrames = 400;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.setDrawFilter(drawFilter);
		
		// Each path starts at the bottom-left corner, follows the wave across the width and closes
		// at the bottom-right, so filling it paints everything below the wave. Before
		// onSizeChanged, waveWidth is 0 and the loop does not run.
		path1.reset();
		path2.reset();
		path3.reset();
		path1.moveTo(0, waveHeight);
		path2.moveTo(0, waveHeight);
		path3.moveTo(0, waveHeight);
		int index1 = phase1;
		int index2 = phase2;
		for (int x = 0; x < waveWidth; x++) {
			float y1;
			// Wraps the table index around the width. For example, with width 100, phase 90 and x
			// 20, the index 110 becomes 10.
			if (index1 + x < waveWidth) {
				y1 = waveHeight - waveHeights[index1 + x] - offsetY;
			} else {
				y1 = waveHeight - waveHeights[index1 + x - waveWidth] - offsetY;
			}
			float y2;
			if (index2 + x < waveWidth) {
				y2 = waveHeight - waveHeights[index2 + x] - offsetY;
			} else {
				y2 = waveHeight - waveHeights[index2 + x - waveWidth] - offsetY;
			}
			
			// The third layer is the second wave shifted 10 px lower.
			float y3 = 10 + y2;
			path1.lineTo(x, y1);
			path2.lineTo(x, y2);
			path3.lineTo(x, y3);
		}
		path1.lineTo(waveWidth, waveHeight);
		path2.lineTo(waveWidth, waveHeight);
		path3.lineTo(waveWidth, waveHeight);
		path1.close();
		path2.close();
		path3.close();
		paint.setColor(primaryColor);
		canvas.drawPath(path1, paint);
		paint.setColor(lightColor);
		canvas.drawPath(path2, paint);
		paint.setColor(midColor);
		canvas.drawPath(path3, paint);
		
		// offsetY grows by riseSpeed each frame until the wave top is maxOffset from the view's
		// top. After that, each frame uses up remainingFrames, and when it reaches 0 the method
		// returns without posting another frame, which ends the animation.
		if (offsetY < waveHeight - maxOffset) {
			offsetY += riseSpeed;
        } else {
            if (--remainingFrames <= 0) {
                return;
            }
        }
		phase1 += speed1;
		phase2 += speed2;
		 if (phase1 >= waveWidth) {
            phase1 = 0;
        }
		 if (phase2>waveWidth) {
			 phase2 = 0;
		}
		// Requests the next frame for the next display refresh; this self-scheduling is what keeps
		// the animation running.
		ViewCompat.postInvalidateOnAnimation(this);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		waveWidth = w;
		waveHeight = h;
		waveHeights = new float[waveWidth];
		angularStep = (float) (2*Math.PI / (waveWidth / 2));
		for (int x = 0; x < waveWidth; x++) {
            if (x < waveWidth / 2) {
            	waveHeights[x] = (float) (40 * Math.sin(angularStep * x) + 0);
            } else {
            	//后半段重复前半段的值
            	waveHeights[x] = waveHeights[x - (waveWidth / 2 - 1)];
			}
        }
	}
}
