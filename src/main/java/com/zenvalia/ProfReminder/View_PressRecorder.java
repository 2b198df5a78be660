package com.zenvalia.ProfReminder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import app.reminder.IdListener;
import app.reminder.RecorderDrawThread;

/**
 * Round 4-second recorder. Presses on the ring record marks, which become a pattern of alternating
 * pauses and press lengths in ms, starting with a pause. PressRecorderDialog feeds the touches;
 * state 0 is idle, 2 recording (the hand runs to 360) and 1 playing back (the hand runs to
 * endAngle).
 */
public class View_PressRecorder extends SurfaceView implements SurfaceHolder.Callback {
	public RecorderDrawThread progressTimer;
	public IdListener feedback;
	
	// Отрисовка
	private Paint backgroundPaint, innerPaint, markPaint, handPaint;
	private Paint progressPaint, gradientPaint;
	
	public volatile int state;
	public boolean pressed;
	
	public float angle ; // Fast-changing value
	private float centerX, centerY;
	private float outerRadius, innerRadius, pressRadius;
	public RectF touchArea, stopIconRect;
	
	// Данные для записи
	public float endAngle; // Значение angle, когда все сделано
	public long startTime; // Время начала активности
	public final List startAngles = new ArrayList(); // Углы начала меток с 0 до 360
	public final List sweepAngles = new ArrayList(); // Длина рисуемой дуги в этом секторе
	public final List times = new ArrayList(); // Изменение фаз меток, мс от начала
	
	public Handler handler;

	public View_PressRecorder(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}
	
	private final void initPaints() {
		state = 0;
		angle = 0;
		endAngle = 0;

		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setColor(Color.rgb(74, 89, 94));
		innerPaint = new Paint();
		innerPaint.setAntiAlias(true);
		innerPaint.setColor(Color.rgb(29, 38, 45));
		
		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setStyle(Paint.Style.FILL);
		progressPaint.setColor(0x50FFFFFF);

		markPaint = new Paint();
		markPaint.setAntiAlias(true);
		markPaint.setColor(Color.rgb(210, 210, 210));
		
		gradientPaint = new Paint();
		gradientPaint.setAntiAlias(true);
		gradientPaint.setShader(new RadialGradient(10.0f, 10.0f, 100.0f, 0xFFFF9999, 0xFFFF0000, Shader.TileMode.CLAMP));
		gradientPaint.setDither(true);
		
		handPaint = new Paint();
		handPaint.setAntiAlias(true);
		handPaint.setColor(Color.rgb(255, 255, 255));
		handPaint.setStrokeWidth(3);
		
		touchArea = new RectF();
		stopIconRect = new RectF();
		
		getHolder().addCallback(this);
		progressTimer = new RecorderDrawThread(this);
	}
	
	/**
	 * The end of a press. A press released after the circle is full stays open and finishRecording
	 * closes it.
	 */
	public final void release() {
		pressed = false;
		if (state == 2 && startAngles.size() > sweepAngles.size()) {
			long now = System.currentTimeMillis();
			float angle = toAngle(now);
			
			if (angle < 360) {
				// Длина метки от её начала, не меньше 1 градуса
				angle -= (Float) startAngles.get(startAngles.size() - 1);
				
				// The 1-degree minimum (about 11 ms) applies only to the drawn arc. The
				// timestamp keeps the real release time.
				if (angle < 1) {
					angle = 1;
				}
				
				times.add(now - startTime);
				sweepAngles.add(angle);
				feedback.onFinish();
			}
		}
	}
	
	/**
	 * The neutral button on a finished pattern: clears it, and the next press starts a new
	 * recording.
	 */
	public final void startRecording() {
		clear();
		progressTimer.resumeDrawing();
	}
	
	public final void clear() {
		startAngles.clear();
		sweepAngles.clear();
		times.clear();
		startTime = 0;
		angle = 0;
		endAngle = 0;
		
		setState(0);
	}
	
	/**
	 * Ends the recording, at the full circle or when stopped early, and plays the pattern back.
	 * With no marks nothing is kept and the view waits for a new recording.
	 */
	public final void finishRecording() {
		feedback.onFinish();
		
		if (startAngles.size() != 0) {
			int lastDot = startAngles.size() - 1;
 			
			// Последняя метка не закрыта - закрываем её текущим положением
			if (startAngles.size() > sweepAngles.size()) {
				long now = System.currentTimeMillis();
				
				// The open mark ends no later than the end of the 4-second circle, so the pattern
				// never runs past it.
				if (now - startTime > 4000) {
					now = startTime + 4000;
				}
				endAngle = toAngle(now);
				
				float angle = endAngle - (Float) startAngles.get(lastDot);
				
				if (angle < 1) {
					angle = 1;
				}
				
				sweepAngles.add(angle);
				times.add(now - startTime);
			} else {
				float angle = (Float) startAngles.get(startAngles.size() - 1);
				endAngle = (Float) sweepAngles.get(sweepAngles.size() - 1) + angle;
				
				if (endAngle > 360) {
					endAngle = 360;
				}
			}
			
			// Playback: the hand runs from the top again while the pattern plays.
			startTime = System.currentTimeMillis();
			angle = 0;
			state = 1;
			setState(3);
			feedback.onIdsChanged(getPattern());
			progressTimer.resumeDrawing();
		} else {
			clear();
		}
	}
	
	/**
	 * Pauses and press lengths of the closed marks. Example: marks at 500–1200 ms and 2000–2300 ms
	 * give {500, 700, 800, 300}, the form Vibrator plays.
	 */
	public final long[] getPattern() {
		long[] pattern = new long[sweepAngles.size() * 2];
		
		long curTime = 0;
		for (int i = 0; i < pattern.length; i++) {
			// Times alternate mark start and end, so each pass fills a pause, then a press length.
			pattern[i] = (Long) times.get(i) - curTime;
			curTime += pattern[i++];
			pattern[i] = (Long) times.get(i) - curTime;
			curTime += pattern[i];
		}
		return pattern;
	}
	
	/**
	 * The state code reaches the dialog's handler under the key "c": 0 empty, 1 recording, 2 a
	 * pattern is ready, 3 playing back.
	 */
	public final void setState(int message) {
		Message msg = new Message();
	    Bundle bundle = new Bundle();
	    bundle.putInt("c", message);
	    msg.setData(bundle);
		handler.sendMessage(msg);
	}
	
	/** Ends the playback, at endAngle or when stopped early. */
	public final void cancel() {
		feedback.onStart();
		
		angle = endAngle;
		
		if (angle >= 360) {
			angle = 0;
		}
		
		setState(2);
	}
	
	/** The hand reached 360 while recording. */
	public final void onFullCircle() {
		finishRecording();
	}
	
	/** The hand reached endAngle while playing back. */
	public final void onEndAngleReached() {
		cancel();
	}
	
	public final float angleAt(long time) {
		// 0.09 градуса в миллисекунду: полный круг за 4 секунды
		return 0.09f * (time - startTime);
	}
	
	public final float toAngle(long time) {
		return angleAt(time);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawColor(0x0000, PorterDuff.Mode.CLEAR);
		
		canvas.drawCircle(centerX, centerY, outerRadius, backgroundPaint);
		
		for (int i = 0; i < sweepAngles.size(); i++) {
			canvas.drawArc(touchArea, (Float) startAngles.get(i) - 90, (Float) sweepAngles.get(i), true, markPaint);
		}

		// Метка, которая записывается сейчас
		if (startAngles.size() > sweepAngles.size()) {
			float startAngle = (Float) startAngles.get(startAngles.size() - 1);
			float sweep = angle - startAngle;
			canvas.drawArc(touchArea, startAngle - 90, sweep, true, markPaint);
		}
		// Drawn after the marks so they show only on the ring between innerRadius and outerRadius.
		canvas.drawCircle(centerX, centerY, innerRadius, innerPaint);
		
		canvas.drawArc(touchArea, 270, angle, true, progressPaint);

		// Стрелка текущего положения
		float alpha = -(angle + 180) * (float) Math.PI / 180.0f;
		float x = centerX + outerRadius * (float) Math.sin(alpha);
		float y = centerY + (float) Math.cos(alpha) * outerRadius;
		
		canvas.drawLine(centerX, centerY, x, y, handPaint);
		
		if (state == 0 && times.isEmpty()) {
			canvas.drawCircle(centerX, centerY, pressRadius, gradientPaint);
		} else if (state == 1) {
			canvas.drawRect(stopIconRect, markPaint);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// radius is half the shorter side. The stop square is 0.4 of it wide.
		centerX = width / 2;
		centerY = height / 2;
		float radius = (centerX < centerY) ? centerX : centerY;
		pressRadius = 0.25f * radius;
		
		float rectRadius = 0.2f * radius;
		stopIconRect.left = centerX - rectRadius;
		stopIconRect.right = centerX + rectRadius;
		stopIconRect.top = centerY - rectRadius;
		stopIconRect.bottom = rectRadius + centerY;
		
		innerRadius = 0.75f * radius;
		
		outerRadius = radius * 0.9f;
		
		// touchArea is also the ring's bounds, so presses in its corners count.
		touchArea.left = centerX - outerRadius;
		touchArea.right = centerX + outerRadius;
		touchArea.top = centerY - outerRadius;
		touchArea.bottom = centerY + outerRadius;		
		progressTimer.resumeDrawing();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		progressTimer = new RecorderDrawThread(this);
		progressTimer.running = true;
		progressTimer.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		feedback.onStart();
		progressTimer.running = false;
		progressTimer.resumeDrawing();
	}
}
