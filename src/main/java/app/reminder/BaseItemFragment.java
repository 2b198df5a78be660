package app.reminder;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reminder.ui.IconItemBase;
import app.reminder.ui.ItemAdapter;
import app.reminder.ui.ItemList;
import app.reminder.ui.PrefBase;

import com.zenvalia.ProfReminder.MyApp;
import com.google.android.material.snackbar.SnackbarContentLayout;

public abstract class BaseItemFragment extends h0.n_2 {

    public ItemList visibleItems;
    public ItemAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public void A(int requestCode, int resultCode, Intent data) {
        if (adapter != null) {
            int position = data.getIntExtra("pos", -1);
            boolean handled = false;

            if (position >= 0) {
                PrefBase item = (PrefBase) adapter.items.get(position);

                handled = item.onActivityResult(requestCode, resultCode, data);

                if (item.changed) {
                    item.changed = false;
                    adapter.a.d(position, 1, null);
                    adapter.listener.onItemChecked(item);
                }

                if (item.nextFragment != null) {
                    item.nextFragment.i.putInt("pos", position);
                    h0.z_2 fm = adapter.host.p();
                    item.nextFragment.e0(fm, "PrefDialogFr");
                    fm.A();
                    item.nextFragment = null;
                }
            }

            if (handled)
                return;
        }

        super.A(requestCode, resultCode, data);
    }
    @Override
    public void C(Bundle savedInstanceState) {
        super.C(savedInstanceState);

        visibleItems = new ItemList();
        adapter = new ItemAdapter(visibleItems, q());
    }
    @Override
    public final View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.D(inflater, container, savedInstanceState);

        adapter.host = this;
        PrefBase.palette = adapter.context = MyApp.loadThemeColors(q());

        IconItemBase.colorsActive[0] = PrefBase.palette.activeIconColor;
        IconItemBase.colorsActive[1] = PrefBase.palette.activeIconBackground;
        IconItemBase.colorsActive[2] = 0xffffffff;
        IconItemBase.colorsActive[3] = PrefBase.palette.activeIconOutline;

        IconItemBase.colorsInactive[0] = PrefBase.palette.inactiveIconColor;
        IconItemBase.colorsInactive[1] = PrefBase.palette.inactiveIconBackground;
        IconItemBase.colorsInactive[2] = 0x36ffffff;
        IconItemBase.colorsInactive[3] = PrefBase.palette.inactiveIconOutline;

        adapter.listener = this;

        recyclerView = (RecyclerView) inflater.inflate(2131558478, container, false);
        recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));

        return recyclerView;
    }
    @Override
    public final void F() {
        adapter.host = null;
        adapter.listener = null;
        F_3 = true;
    }
    public final void notifyAdapter() {
        if (adapter != null)
            adapter.d();
    }
    public final void notifyItemChanged(PrefBase item) {
        if (adapter != null) {
            int position = visibleItems.indexOf(item);

            if (position >= 0)
                adapter.a.d(position, 1, null);
        }
    }
    public void onBindItem(int position, PrefBase item) {}
    public boolean onItemLongClick(PrefBase item, int position, View v) {
        return true;
    }
    public boolean onItemClick(int position, PrefBase item) {
        return true;
    }
    public boolean onItemPreview(PrefBase item) {
        return false;
    }
    public abstract void onItemChecked(PrefBase item);

    public final void showSnackbar(String text) {
        View parent = recyclerView;
        int[] attrs = l2.h.A;
        ViewGroup context = null;

        // Walk up to a CoordinatorLayout or the content frame
        do {
            if (parent instanceof CoordinatorLayout) {
                context = (ViewGroup) parent;
                break;
            }
            else if (parent instanceof FrameLayout) {
                if (parent.getId() == android.R.id.content) {
                    context = (ViewGroup) parent;
                    break;
                }
                else {
                    context = (ViewGroup) parent;
                }
            }

            if (parent != null) {
                ViewParent p = parent.getParent();
                parent = p instanceof View ? (View)p : null;
            }

        } while (parent != null);

        if (context != null) {
            Context context2 = context.getContext();
            LayoutInflater inflater = LayoutInflater.from(context2);
            TypedArray a = context2.obtainStyledAttributes(attrs);
            int primaryRes = a.getResourceId(0, -1);
            int secondaryRes = a.getResourceId(1, -1);
            a.recycle();

            SnackbarContentLayout layout = (SnackbarContentLayout) inflater.inflate((primaryRes != -1 && secondaryRes != -1) ? 2131558537 : 2131558461, context, false);
            l2.h snackbar = new l2.h(context2, context, layout, layout);
            SnackbarContentLayout content = (SnackbarContentLayout) snackbar.i.getChildAt(0);
            ((TextView) content.getMessageView()).setText(text);

            ThemeColors palette = MyApp.loadThemeColors(l());
            View view = snackbar.i;
            view.setBackgroundColor(palette.snackbarBackground);
            TextView actionView = view.findViewById(2131362407);
            if (actionView != null)
                actionView.setTextColor(palette.snackbarForeground);

            B6.e_2 manager = B6.e_2.k();
            int timeout = 0;
            if (Build.VERSION.SDK_INT >= 29)
                timeout = A1.a_2.a(snackbar.z);

            l2.e_2 callback = snackbar.s;
            synchronized (manager.a) {
                if (manager.o(callback)) {
                    l2.i_2 current = (l2.i_2)manager.c;
                    current.b = timeout;
                    ((Handler)manager.b).removeCallbacksAndMessages(current);
                    manager.w((l2.i_2)manager.c);
                } else {
                    l2.i_2 next = (l2.i_2)manager.d;
                    if ((next != null && next.a.get() == callback ? 1 : 0) != 0) {
                        ((l2.i_2)manager.d).b = timeout;
                    } else {
                        manager.d = new l2.i_2(timeout, callback);
                    }

                    l2.i_2 current = (l2.i_2)manager.c;
                    if (current == null || !manager.c(current, 4)) {
                        manager.c = null;
                        manager.x();
                    }
                }
            }
        }
        else {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
    }

    @Override
    public void z(Bundle savedInstanceState) {
        F_3 = true;
        recyclerView.setAdapter(adapter);
    }
}
