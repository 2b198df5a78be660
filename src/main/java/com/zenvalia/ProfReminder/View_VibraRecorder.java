package com.zenvalia.ProfReminder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Round 4-second recorder. Touches on the ring record marks, which become a pattern of alternating
 * pauses and vibration lengths in ms, starting with a pause.
 */
public class View_VibraRecorder extends SurfaceView implements SurfaceHolder.Callback {
	private VibraController controller;
	private Vibrator vibrator;
	
	// Отрисовка
	private Paint backgroundPaint, innerPaint, markPaint, handPaint;
	private Paint progressPaint, gradientPaint;
	
	private final static int STATE_RE = 0x5C; // PREPARE for RECORD
	private final static int STATE_REC= 0x3B; // RECORD
	private final static int STATE_RO = 0x2C; // Recording READY, waiting for PLAY
	private final static int STATE_ROP= 0x2D; // PLAY, STOP pressed
	private final static int STATE_ROF= 0x2A; // PLAY or RECORD FINISHED
	private final static int STATE_WAITING = 0x27; // Starting, WAITING
	private final static int STATE_PLAY = 0x20; // PLAY pressed
	private final static int STATE_REF = 0x3A; // REC, but FINISHED
	private final static int STATE_PLAYING = 0x2E; // PLAYING
	private final static int STATE_PLAY_DONE = 0x23; // PLAY reached the end
	private int state;
	
	private float sweepAngle ; // Fast-changing value
	private float centerX, centerY;
	private float outerRadius, innerRadius, pressRadius;
	private RectF ringBounds, stopIconRect;
	private Path playIconPath;
	
	// Данные для записи
	private float maxSweep; // Значение sweepAngle, когда все сделано
	private long startTime; // Время начала активности
	private List startAngles; // Углы начала меток с 0 до 360
	private List sweepLengths; // Длина рисуемой дуги в этом секторе
	private List timestamps; // Изменение фаз меток
	private long pattern[]; // Чередующиеся паузы и длительности вибрации, мс
	
	private Handler handler;

	public View_VibraRecorder(Context context) {
		super(context);
		initPaints();
	}
	
	public View_VibraRecorder(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}
	
	public View_VibraRecorder(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}
	
	private final void initPaints() {
		state = STATE_WAITING;
		sweepAngle = 0;
		maxSweep = 0;
		
		startAngles = new ArrayList();
		sweepLengths = new ArrayList();
		timestamps = new ArrayList();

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
		
		ringBounds = new RectF();
		stopIconRect = new RectF();
		playIconPath = new Path();
		
		getHolder().addCallback(this);
	}
	
	protected final void onTouchDown(float x, float y) {
		if (!ringBounds.contains(x, y)) {
			return;
		}
		
		switch (state) {
			case STATE_WAITING: {
				state = STATE_RE;
				reset();
			} break;
			case STATE_RO: {
				state = STATE_PLAY;
			} break;
			case STATE_PLAYING: {
				state = STATE_ROP;
			} break;
			case STATE_REC: {
				long now = System.currentTimeMillis();
				float angle = angleAt(now);
				
				// Presses after the circle is full are ignored. The 10-second vibration outlasts
				// the 4-second circle, so a touch up or commitRecording ends it.
				if (angle < 360) {
					timestamps.add(now);
					startAngles.add(angle);
					// Вибрация длится, пока палец не отпущен
					vibrator.vibrate(10000);
				}
			} break;
		}
	}
	
	protected final void onTouchUp(float x, float y) {
		if (!ringBounds.contains(x, y)) {
			return;
		}
		
		switch (state) {
			case STATE_ROP: {
				finishPlayback();
			} break;
			// Playback starts on release. startTime is reset so angleAt measures from the start of
			// playback, and -1 plays the pattern once.
			case STATE_PLAY: {
				state = STATE_PLAYING;
				startTime = System.currentTimeMillis();
				sweepAngle = 0;
				controller.resumeDrawing();
				
				vibrator.vibrate(pattern, -1);
				sendStateMessage(MSG_STATE_VIBRATING);
			} break;
			case STATE_REC: {
				long now = System.currentTimeMillis();
				float angle = angleAt(now);
				
				// When released after the circle is full, the mark stays open and commitRecording
				// closes it.
				if (angle < 360) {
					// Длина метки от её начала, не меньше 1 градуса
					angle -= (Float) startAngles.get(startAngles.size() - 1);
					
					// The 1-degree minimum (about 11 ms) applies only to the drawn arc. The
					// timestamp keeps the real release time.
					if (angle < 1) {
						angle = 1;
					}
					
					timestamps.add(now);
					sweepLengths.add(angle);
					vibrator.cancel();
				}
			} break;
			// The first press only arms recording. Its release starts the clock, so it adds no
			// mark.
			case STATE_RE: {
				state = STATE_REC;
				startTime = System.currentTimeMillis();
				controller.resumeDrawing();
				
				sendStateMessage(MSG_STATE_WAITING);
			} break;
		}
	}
	
	/**
	 * A recording stopped early is committed as it is. A ready recording is discarded and the view
	 * waits for a new one.
	 */
	protected final void onFinish() {
		switch (state) {
			case STATE_REC: {
				commitRecording();
			} break;
			case STATE_RO: {
				reset();
				state = STATE_WAITING;
				controller.resumeDrawing();
			} break;
		}
	}
	
	protected final void advance(long since) {
		switch (state) {
			case STATE_ROF: {
				// A full circle restarts the hand at the top. Drawing pauses until the next touch.
				if (sweepAngle >= 360) {
					sweepAngle = 0;
				}
				state = STATE_RO;
				controller.pauseDrawing();
			} break;
			case STATE_REC: {
				sweepAngle = angleAt(since);

				if (sweepAngle >= 360) {
					sweepAngle = 360;
					// Reaching 360 only switches to STATE_REF. The commit happens on the next
					// frame, so the full circle is drawn once first.
					state = STATE_REF;
				}
			} break;
			case STATE_REF: {
				commitRecording();
			} break;
			case STATE_WAITING: {
				controller.pauseDrawing();
			} break;
			case STATE_PLAYING:
			case STATE_ROP: {
				sweepAngle = angleAt(since);
				
				if (sweepAngle >= maxSweep) {
					sweepAngle = maxSweep;
					// STATE_PLAY_DONE is likewise drawn for one frame, with the stop icon, before
					// finishPlayback.
					state = STATE_PLAY_DONE;
				}
			} break;
			case STATE_PLAY_DONE: {
				finishPlayback();
			} break;
		}
	}

	protected final void init(Vibrator vibrator, Handler handler, long[] pattern) {
		this.vibrator = vibrator;
		this.handler = handler;
		this.pattern = pattern;
		
		// Восстановление меток из сохранённого шаблона
		if (this.pattern != null) {
			long curTime = 0;
			int i = 0;
			
			while (i < this.pattern.length) {
				int sweep1 = i++;
				int sweep2 = i++;
				
				curTime += this.pattern[sweep1];
				// Saved durations become angles through angleAt, which gives the right angle only
				// while startTime is still 0.
				startAngles.add(angleAt(curTime));
				sweepLengths.add(angleAt(this.pattern[sweep2]));
				curTime += pattern[sweep2];
			}
			maxSweep = angleAt(curTime);
			
			// Clamped to one circle. A full circle shows the hand at the top.
			if (maxSweep > 360) {
				maxSweep = 360;
			}
			sweepAngle = maxSweep;
			
			if (sweepAngle >= 360) {
				sweepAngle = 0;
			}
			
			state = STATE_RO;
			sendStateMessage(MSG_STATE_PLAYING);
		}
	}
	
	protected final long[] getPattern() {
		return pattern;
	}
	
	private final void reset() {
		startAngles.clear();
		sweepLengths.clear();
		timestamps.clear();
		pattern = null;
		startTime = 0;
		sweepAngle = 0;
		maxSweep = 0;
		
		sendStateMessage(MSG_STATE_NONE);
	}
	
	private final void commitRecording() {
		vibrator.cancel();
		
		// With no marks nothing is saved and the view returns to waiting.
		if (startAngles.size() != 0) {
			int lastDot = startAngles.size() - 1;
 			
			// Последняя метка не закрыта - закрываем её текущим положением
			if (startAngles.size() > sweepLengths.size()) {
				maxSweep = sweepAngle;
				
				float angle = maxSweep - (Float) startAngles.get(lastDot);
				
				if (angle < 1) {
					angle = 1;
				}
				
				sweepLengths.add(angle);

				long now = System.currentTimeMillis();
				
				// The open mark ends no later than the end of the 4-second circle, so the pattern
				// never runs past it.
				if (now - startTime > 4000) {
					now = startTime + 4000;
				}
				
				timestamps.add(now);
			} else {
				float angle = (Float) startAngles.get(startAngles.size() - 1);
				maxSweep = (Float) sweepLengths.get(sweepLengths.size() - 1) + angle;
				
				if (maxSweep > 360) {
					maxSweep = 360;
				}
				
				sweepAngle = maxSweep;
			}
			
			state = STATE_ROF;
			
			pattern = new long[startAngles.size() * 2];
			
			long curTime = 0;
			for (int i = 0; i < timestamps.size(); i++) {
				// Timestamps alternate mark start and end, so each pass fills a pause, then a
				// vibration length. Example: marks at 500–1200 ms and 2000–2300 ms give {500, 700,
				// 800, 300}, the form Vibrator.vibrate(long[], -1) plays.
				pattern[i] = (Long) timestamps.get(i) - startTime - curTime;
				curTime += pattern[i++];
				pattern[i] = (Long) timestamps.get(i) - startTime - curTime;
				curTime += pattern[i];
			}
			
			sendStateMessage(MSG_STATE_PLAYING);
		} else {
			reset();
			state = STATE_WAITING;
		}
	}
	
	private final void sendStateMessage(int message) {
		Message msg = new Message();
	    Bundle bundle = new Bundle();
	    bundle.putInt("c", message);
	    // The state code reaches the handler under the key "c".
	    msg.setData(bundle);
		handler.sendMessage(msg);
	}
	
	private final void finishPlayback() {
		vibrator.cancel();
		
		sweepAngle = maxSweep;
		
		if (sweepAngle >= 360) {
			sweepAngle = 0;
		}
		
		state = STATE_ROF;
		sendStateMessage(MSG_STATE_PLAYING);
	}
	
	private final float angleAt(long time) {
		// 0.09 градуса в миллисекунду: полный круг за 4 секунды
		return 0.09f * (time - startTime);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0x0000, PorterDuff.Mode.CLEAR);
		
		canvas.drawCircle(centerX, centerY, outerRadius, backgroundPaint);
		
		for (int i = 0; i < sweepLengths.size(); i++) {
			canvas.drawArc(ringBounds, (Float) startAngles.get(i) - 90, (Float) sweepLengths.get(i), true, markPaint);
		}

		// Метка, которая записывается сейчас
		if (startAngles.size() > sweepLengths.size()) {
			float startAngle = (Float) startAngles.get(startAngles.size() - 1);
			float sweep = sweepAngle - startAngle;
			canvas.drawArc(ringBounds, startAngle - 90, sweep, true, markPaint);
		}
		// Drawn after the marks so they show only on the ring between innerRadius and outerRadius.
		canvas.drawCircle(centerX, centerY, innerRadius, innerPaint);
		
		canvas.drawArc(ringBounds, 270, sweepAngle, true, progressPaint);

		// Стрелка текущего положения
		float alpha = -(sweepAngle + 180) * (float) Math.PI / 180.0f;
		float x = centerX + outerRadius * (float) Math.sin(alpha);
		float y = centerY + (float) Math.cos(alpha) * outerRadius;
		
		canvas.drawLine(centerX, centerY, x, y, handPaint);
		
		switch (state) {
			case STATE_WAITING: {
				canvas.drawCircle(centerX, centerY, pressRadius, gradientPaint);
			} break;
			case STATE_ROF:
			case STATE_RO: {
				canvas.drawPath(playIconPath, markPaint);
			} break;
			case STATE_PLAY_DONE:
			case STATE_ROP:
			case STATE_PLAYING: {
				canvas.drawRect(stopIconRect, markPaint);
			} break;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// radius is half the shorter side. The stop square is 0.4 of it wide.
		centerX = width / 2;
		centerY = height / 2;
		float radius = (centerX < centerY) ? centerX : centerY;
		pressRadius = 0.25f * radius;
		
		float playSize = 0.5f * radius; // Сторона треугольника кнопки воспроизведения
		// Height of an equilateral triangle. Putting the tip 2/3 and the base 1/3 of it from the
		// center centers the triangle. For radius 100: side 50, height about 43.3, tip at +28.9,
		// base at -14.4.
		float triPlaySize = (float) Math.sqrt(3.0f) * playSize / 2;

		playIconPath.reset();
		playIconPath.moveTo(centerX + 2 * triPlaySize / 3, centerY);
		playIconPath.lineTo(centerX - triPlaySize / 3, centerY + playSize / 2);
		playIconPath.lineTo(centerX - triPlaySize / 3, centerY - playSize / 2);
		
		float rectRadius = 0.2f * radius;
		stopIconRect.left = centerX - rectRadius;
		stopIconRect.right = centerX + rectRadius;
		stopIconRect.top = centerY - rectRadius;
		stopIconRect.bottom = rectRadius + centerY;
		
		innerRadius = 0.75f * radius;
		
		outerRadius = radius * 0.9f;
		
		// ringBounds is also the touch area, so presses in its corners count.
		ringBounds.left = centerX - outerRadius;
		ringBounds.right = centerX + outerRadius;
		ringBounds.top = centerY - outerRadius;
		ringBounds.bottom = centerY + outerRadius;		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		controller = new VibraController(this);
		controller.startDrawing();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		vibrator.cancel();
		controller.stopDrawing();
	}
	
	private final static int MSG_STATE_WAITING = 0x2C;
	private final static int MSG_STATE_PLAYING = 0x2E;
	private final static int MSG_STATE_NONE = 0x27;
	private final static int MSG_STATE_VIBRATING = 0x3B;
}
