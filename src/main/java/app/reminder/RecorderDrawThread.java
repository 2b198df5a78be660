/*
 * Runs the press recorder's draw loop at about one frame per 16 ms. Each pass locks the surface
 * canvas, advances recorder.angle from recorder.angleAt(t) according to recorder.state, draws and
 * posts the canvas. State 2 sweeps to 360 degrees and state 1 to endAngle, each then dropping to
 * state 0 and calling the recorder's matching callback; state 0 pauses the loop on pauseLock until
 * resumeDrawing(). The thread starts paused with running false, so running must be set true before
 * start() or run() returns at once.
 */
package app.reminder;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.zenvalia.ProfReminder.View_PressRecorder;

/**
 * Separate thread running the recorder's draw loop
 */
public final class RecorderDrawThread extends Thread {

	public final View_PressRecorder recorder;
	public final SurfaceHolder surfaceHolder;
	public final Object pauseLock;
	public volatile boolean running;
	public volatile boolean paused;

	public RecorderDrawThread(View_PressRecorder recorder) {
		running = false;
		paused = true;
		this.recorder = recorder;
		this.surfaceHolder = recorder.getHolder();
		pauseLock = new Object();
	}

	@Override
	public void run() {
		while (running) {
			Canvas canvas = null;
			long t = System.currentTimeMillis();
			try {
				canvas = surfaceHolder.lockCanvas();
				if (canvas != null) {
					synchronized (surfaceHolder) {
						switch (recorder.state) {
							// Idle: this frame is drawn, then drawing pauses until resumeDrawing().
							case 0 ->
								paused = true;
							case 2 -> {
								recorder.angle = recorder.angleAt(t);
								if (recorder.angle >= 360.0F) {
									recorder.angle = 360.0F;
									recorder.state = 0;
									recorder.onFullCircle();
								}
							}
							case 1 -> {
								recorder.angle = recorder.angleAt(t);
								if (recorder.angle >= recorder.endAngle) {
									recorder.angle = recorder.endAngle;
									recorder.state = 0;
									recorder.onEndAngleReached();
								}
							}
						}

						recorder.onDraw(canvas);
					}
				}
			}
			finally {
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			if (paused) {
				synchronized (pauseLock) {
					try {
						// Re-checked under the lock: resumeDrawing() clears paused before taking
						// pauseLock, so its notify can't fall between this check and wait().
						if (paused) {
							pauseLock.wait();
						}
					}
					catch (InterruptedException ignored) {
					}
				}
			}
			else {
				// A 5 ms frame sleeps 11 ms; a frame of 16 ms or more still sleeps 10 ms.
				long sleepTime = 16L - (System.currentTimeMillis() - t);

				try {
					if (sleepTime > 0) {
						Thread.sleep(sleepTime);
					}
					else {
						Thread.sleep(10);
					}
				}
				catch (Exception ignored) {
				}
			}
		}
	}

	public void resumeDrawing() {
		paused = false;
		synchronized (pauseLock) {
			pauseLock.notify();
		}
	}
}
