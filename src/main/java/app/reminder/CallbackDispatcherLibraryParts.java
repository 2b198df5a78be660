/*
 * Holds one callback class whose instances each play a single role: a constructor sets kind and
 * target, and each callback method casts target to the one type that role needs and forwards the
 * call to it. The roles cover menu presenter and menu callbacks, a delayed cascading-submenu
 * close, a dialog content-view observer, a lock-guarded connection handoff, range-change
 * forwarding, install result logging, drawer closing and a two-level value cache. A method called
 * on an instance built for a different role fails with a ClassCastException on that cast, so each
 * caller must keep to the methods of the role it built.
 */
package app.reminder;

// Out of the build: the library parts that R8 had merged into CallbackDispatcher (AppCompat menus,
// DialogFragment view observer, DrawerLayout, GoogleApiClient, list-update callbacks,
// kotlinx-serialization cache), kept here verbatim. The app's parts stay in CallbackDispatcher.

import android.animation.Animator;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.zenvalia.ProfReminder.MyApp;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;

final class CallbackDispatcherLibraryParts {
public class CallbackDispatcher implements IdListener, Q.v_2, L.d_2, androidx.lifecycle.F_2, n.K0_2, m.x_2, m.j_2, n.c0_2,
	n0.e_2, p0.G_2, v1.v_2 {
	/**
	 * Picks the role; the values set here are 29 for the cache map, 8 for the EditText wrapper, 9
	 * for the TextView wrapper and 5 for the read-only map, and y() branches on 11.
	 */
	public final int kind;
	public Object target;
	
	/**
	 * The boolean is ignored and target stays null, so the caller has to assign target before any
	 * callback runs.
	 */
	public CallbackDispatcher(int val, boolean kind) {
		this.kind = val;
	}
	
	/**
	 * Only kind 29 gets the empty concurrent map that getCachedValue reads; every other value gets
	 * a PermissionRefresher built with 1.
	 */
	public CallbackDispatcher(int val) {
		this.kind = val;
		switch(kind) {
			case 29: {
				this.target = new ConcurrentHashMap(16);
				break;
			}
			
			default: {
				this.target = new PermissionRefresher(1);
				break;
			}
		}
	}
	
	/**
	 * keyString is 8, so this wrapper role is kind 8.
	 */
	public CallbackDispatcher(EditText wnd) {
		this.kind = keyString;
		
		this.target = new A.i_2(wnd);
	}
	
	public CallbackDispatcher(TextView view) {
		this.kind = 9;
		this.target = new e0.g_2(view);
	}
	
	/**
	 * The entries of inectionState.a are copied into a new HashMap before wrapping, so later
	 * changes to that source map do not show through target, and target itself rejects writes.
	 */
	public CallbackDispatcher(E0.w_2 inectionState) {
		this.kind = 5;
		Map wrappedMap = new HashMap(inectionState.a);
		this.target = Collections.unmodifiableMap(wrappedMap);
	}
	
	/**
	 * Returns false without forwarding when the submenu is the target's own e; otherwise it stores
	 * the submenu's C.c in A and returns whatever g answers, or false when g is null.
	 */
	@Override
	public boolean d(m.l_2 subMenu) {
		n.k_2 thisAM = (n.k_2)target;
		if (subMenu == thisAM.e) {
			return false;
		}
		
		thisAM.A = ((m.E_2)subMenu).C.c;
		m.x_2 cb = thisAM.g;
		if (cb != null) {
			return cb.d(subMenu);
		}

		return false;
	}
	
	/**
	 * Clears every pending post on h, then finds the panel whose b is this menu; with no match
	 * nothing is scheduled. Otherwise the following panel is passed on, or null for the last one
	 * (three panels, menu at index 2 gives null), and the runnable runs 200 ms later with the menu
	 * as its token.
	 */
	@Override
	public void l(m.l_2 menu, m.n_2 preset) {
		m.f_2 f = (m.f_2)target;
		f.h.removeCallbacksAndMessages(null);
		ArrayList mPanels = f.j;
		int panelsCount = mPanels.size();
		int posFound = -1;
		for (int i = 0; i < panelsCount; i++)  {
			if (menu == ((m.e_2)mPanels.get(i)).b) {
				posFound = i;
				break;
			}
		}

		if (posFound == -1) {
			return;
		}

		m.e_2 nextPnl = (posFound + 1 < mPanels.size() ? (m.e_2)mPanels.get(posFound + 1) : null);
		f.h.postAtTime(new m.d_2(this, nextPnl, preset, menu), menu,
			SystemClock.uptimeMillis() + 200L);
	}
	
	/**
	 * The menu was the token in l(), so this cancels only the delayed post scheduled for this
	 * menu.
	 */
	@Override
	public void x(m.l_2 menu, m.n_2 preset) {
		((m.f_2)target).h.removeCallbacksAndMessages(menu);
	}
	
	/**
	 * Kind 11 ends the animator held in target; any other kind calls a() on target.
	 */
	@Override
	public void y() {
		switch (kind) {
			case CustomAnimator:
				((Animator)target).end();
				return;
			
			default:
				((h0.K)target).a();
				return;
		}
	}
	
	/**
	 * Returns true only when C and the toolbar's K are both set and the selection call through K
	 * reports the item handled; otherwise false.
	 */
	@Override
	public boolean j(m.l_2 menu, MenuItem item) {
		n.n_2 tb = ((ActionMenuView)target).C;
		if (tb != null) {
			Toolbar toolbar = ((n.n1_2)tb).c;
			Iterator iterator = ((CopyOnWriteArrayList)toolbar.I_3.e).iterator();
			if (iterator.hasNext()) {
				throw A.c_2.e(iterator);
			}
			
			n.r1 menu2 = toolbar.K;
			if (menu2 != null ? ((g.M_2)menu2).c.c.c.onMenuItemSelected(0, item) : false) {
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public void B(m.l_2 menu) {
		ActionMenuView thisItem = (ActionMenuView)target;
		if (thisItem.x != null) {
			thisItem.x.B(menu);
		}
	}
	
	/**
	 * For an m.E_2 menu, c(false) is called on its chain before g is told, so that step runs even
	 * when g is null.
	 */
	@Override
	public void a(m.l_2 menu, boolean allMenusAreClosing) {
		if ((menu instanceof m.E_2)) {
			((m.E_2)menu).B.k().c(false);
		}
		
		m.x_2 cb = ((n.k_2)target).g;
		if (cb != null) {
			cb.a(menu, allMenusAreClosing);
		}
	}
	
	@Override
	public boolean q() {
		return true;
	}
	
	@Override
	public void f(t1.a_2 newValue, u1.c_2 info, boolean wasReset) {}
	
	/**
	 * A null value is ignored, and so is a call while d0 is false. A view that already has a
	 * parent throws, and the view is set as content only when h0_3 exists.
	 */
	@Override
	public void C(Object value) {
		if (value == null) {
			return;
		}
		
		h0.k_2 newVal1 = (h0.k_2)target;
		if (!newVal1.d0) {
			return;
		}
		
		View dialogView = newVal1.U();
		if (dialogView.getParent() != null) {
			throw new IllegalStateException("DialogFragment can not be attached to a container view");
		}
		
		if (newVal1.h0_3 == null) {
			return;
		}
		
		if (h0.z_2.I(Log.DEBUG)) Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + newVal1.h0_3);
		newVal1.h0_3.setContentView(dialogView);
	}
	
	/**
	 * The new v1.r_2 is built and its A() run while lock a is held, and only then is condition b
	 * signalled, so any thread waiting on b wakes to the new k; finally releases the lock even
	 * when A() throws.
	 */
	@Override
	public void e() {
		v1.x_2 thisValue = (v1.x_2)target;
		Lock griLock = thisValue.a;
		griLock.lock();

		try {
			thisValue.k = new v1.r_2(thisValue, thisValue.h, thisValue.i, thisValue.d,
				thisValue.j, thisValue.a, thisValue.c);
			thisValue.k.A();
			thisValue.b.signalAll();
		} finally {
			griLock.unlock();
		}
	}
	
	/**
	 * Calls k() on every value of f, then replaces m.p with the shared empty set.
	 */
	@Override
	public void A() {
		v1.x_2 griRes = (v1.x_2)target;
		for (u1.a_2 cur : (Iterable<u1.a_2>)griRes.f.values()) {
			cur.k();
		}
		
		griRes.m.p = Collections.EMPTY_SET;
	}
	
	/**
	 * These four range callbacks forward unchanged to target's a: o goes to c, m to f, n to e and
	 * t, with its payload, to d.
	 */
	@Override
	public void o(int positionStart, int itemCount) {
		((p0.L_2)target).a.c(positionStart, itemCount);
	}	
	
	@Override
	public void m(int positionStart, int itemCount) {
		((p0.L_2)target).a.f(positionStart, itemCount);
	}
	
	@Override
	public void n(int positionStart, int itemCount) {
		((p0.L_2)target).a.e(positionStart, itemCount);
	}
	
	@Override
	public void t(int positionStart, int itemCount, Object payload) {
		((p0.L_2)target).a.d(positionStart, itemCount, payload);
	}
	
	@Override
	public void p(int value) {}
	
	@Override
	public void r(int value) {}
	
	@Override
	public void w(int value) {}
	
	public void refreshHelper() {
		h0.o_2 vuOwner = (h0.o_2)target;
		vuOwner.h.O();
	}
	
	@Override
	public void i(Bundle outState) {}
	
	/**
	 * Codes without a case leave resultName empty. Codes 6, 7 and 8 are logged as errors with data
	 * cast to Throwable, so for those codes data must be a Throwable; all other codes are logged
	 * at debug level. The receiver gets the code either way.
	 */
	@Override
	public void h(int resultCode, Serializable data) {
		String resultName = "";
		switch (resultCode) {
			case 1:
				resultName = "RESULT_INSTALL_SUCCESS";
				break;
			
			case 2:
				resultName = "RESULT_ALREADY_INSTALLED";
				break;
			
			case 3:
				resultName = "RESULT_UNSUPPORTED_ART_VERSION";
				break;
			
			case 4:
				resultName = "RESULT_NOT_WRITABLE";
				break;
			
			case 5:
				resultName = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
				break;
				
			case 6:
				resultName = "RESULT_BASELINE_PROFILE_NOT_FOUND";
				break;
			
			case 10:
				resultName = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
				break;
		
			case 11:
				resultName = "RESULT_DELETE_SKIP_FILE_SUCCESS";
				break;
			
			case 7:
				resultName = "RESULT_IO_EXCEPTION";
				break;
			
			case 8:
				resultName = "RESULT_PARSE_EXCEPTION";
				break;
		}
		
		if (resultCode == 6 ||
			resultCode == 7 ||
			resultCode == 8) {
			android.util.Log.e("ProfileInstaller", resultName, (Throwable)data);
		} else {
			android.util.Log.d("ProfileInstaller", resultName);
		}
		
		((ProfileInstallReceiver)target).setResultCode(resultCode);
	}
	
	@Override
	public void k() {
		Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
	}
	
	/**
	 * Returns false, changing nothing, when DrawerLayout.m rejects the view or h reports 2 for it;
	 * otherwise c(drawerView, true) is called and true returned.
	 */
	@Override
	public boolean g(View drawerView) {
		DrawerLayout mDrawerLayout = (DrawerLayout)target;
		if (!DrawerLayout.m(drawerView)||mDrawerLayout.h(drawerView)==2) {
			return false;
		}
		
		mDrawerLayout.c(drawerView, true);
		return true;
	}
	
	/**
	 * Two-level lookup in the kind-29 map: key selects an inner map and producer selects the value
	 * in it; a key without an inner map gives null.
	 */
	public Object getCachedValue(r6.g_2 key, v6.m_2 producer) {
		V5.i_2.e(key, "descriptor");
		Map cachedValues = (Map)((ConcurrentHashMap)target).get(key);
		return cachedValues != null ? cachedValues.get(producer) : null;
	}
	
	/**
	 * Adds obj to target's m.h and hands the same object back.
	 */
	@Override
	public M1.i_2 c(M1.i_2 obj) {
		((v1.x_2)target).m.h.add(obj); return obj;
	}
	
	/**
	 * Always throws, whatever obj is.
	 */
	@Override
	public M1.i_2 z(M1.i_2 obj) {
		throw new IllegalStateException(
			"GoogleApiClient is not connected yet.");
	}
	
	private static final int keyString = 8;
	private static final int CustomAnimator = 11;
}
}
