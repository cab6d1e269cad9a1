/*
 * Shows the device list in one of two popup forms behind a common set of show, dismiss, isShowing
 * and refresh calls. DialogPresenter builds a titled, cancelable Dialog holding the list and
 * forwards the dialog's dismissal to the PopupWindow dismiss listener it is given, so callers
 * handle both forms through one listener type. PopupWindowPresenter shows a modal ListPopupWindow
 * anchored to the container view, with an optional header. It keeps the adapter so that refresh
 * can resize the window to its content. Layout, view, dimension and drawable ids are looked up by
 * name through AppUtils.getResourceId.
 */
package app.devicesource;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.support.AppUtils;

public abstract class PopupPresenter {
    public abstract void dismiss();

    public abstract void show(Context context, View containerView, ArrayAdapter adapter, AdapterView.OnItemClickListener itemClickListener, PopupWindow.OnDismissListener dismissListener, String title, String description);

    public abstract boolean isShowing();

    public abstract void refresh();

    public static final class DialogPresenter extends PopupPresenter {
        public Dialog dialog;

        public PopupWindow.OnDismissListener dismissListener;

        /**
         * Adapts the dialog's dismiss event to the PopupWindow listener type that show receives;
         * nothing happens when no listener was given.
         */
        public DialogInterface.OnDismissListener dialogDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialog) {
                if(DialogPresenter.this.dismissListener != null) {
                    DialogPresenter.this.dismissListener.onDismiss();
                }

            }
        };

        public DialogPresenter() {
        }

        @Override
        public final void dismiss() {
            if(this.dialog != null) {
                this.dialog.dismiss();
            }

        }

        @Override
        public final void show(Context context, View containerView, ArrayAdapter adapter, AdapterView.OnItemClickListener itemClickListener, PopupWindow.OnDismissListener dismissListener, String title, String description) {
            // The listener is stored before the dialog exists, so any dismissal after show reaches
            // it.
            this.dismissListener = dismissListener;
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
            LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
            View container = inflater.inflate(AppUtils.getResourceId("layout", "devicepicker_list"), (ViewGroup)null);
            LinearLayout layout = new LinearLayout(context);
            // 1 is LinearLayout.VERTICAL, which stacks the title view above the list container.
            layout.setOrientation(1);
            View titleView = inflater.inflate(AppUtils.getResourceId("layout", "devicepicker_title"), (ViewGroup)null);
            ((TextView)titleView.findViewById(AppUtils.getResourceId("id", "title_text1"))).setText(title);
            ((TextView)titleView.findViewById(AppUtils.getResourceId("id", "title_text2"))).setText(description);
            layout.addView(titleView);
            layout.addView(container);
            View divider = container.findViewById(AppUtils.getResourceId("id", "divider"));
            if(divider != null) {
                divider.setBackgroundResource(AppUtils.getResourceId("drawable", "divider_color"));
            }

            this.dialog = new Dialog(context);
            // 1 is Window.FEATURE_NO_TITLE, so the dialog has no system title bar and the inflated
            // title view takes its place.
            this.dialog.requestWindowFeature(1);
            this.dialog.setContentView(layout);
            // Touching outside or pressing back dismisses the dialog, which still runs
            // dialogDismissListener.
            this.dialog.setCanceledOnTouchOutside(true);
            this.dialog.setCancelable(true);
            this.dialog.setOnDismissListener(this.dialogDismissListener);
            // When the content has no view with android.R.id.empty, the list is shown without an
            // empty view.
            View emptyLayout = this.dialog.findViewById(android.R.id.empty);
            ListView listView = (ListView)this.dialog.findViewById(AppUtils.getResourceId("id", "deviceList"));
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
            if(emptyLayout != null) {
                listView.setEmptyView(emptyLayout);
            }

            this.dialog.show();
        }

        @Override
        public final boolean isShowing() {
            return this.dialog != null && this.dialog.isShowing();
        }

        /**
         * Nothing needs resizing here; the dialog's list follows the adapter's own change
         * notifications.
         */
        @Override
        public final void refresh() {
        }
    }

    public static final class PopupWindowPresenter extends PopupPresenter {
        public ArrayAdapter adapter;

        public ListPopupWindow popupWindow;

        public Context context;

        public PopupWindowPresenter() {
        }

        @Override
        public final void dismiss() {
            if(this.popupWindow != null) {
                this.popupWindow.dismiss();
            }

        }

        @Override
        public final void show(final Context context, View containerView, ArrayAdapter adapter, AdapterView.OnItemClickListener itemClickListener, PopupWindow.OnDismissListener dismissListener, String title, String description) {
            this.context = context;
            this.adapter = adapter;
            LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
            View prompt = null;
            // A zero id is treated as a missing header layout, and the popup is then shown without
            // a prompt view.
            int headerLayout = AppUtils.getResourceId("layout", "list_popup_window_header");
            if(headerLayout != 0) {
                prompt = inflater.inflate(headerLayout, (ViewGroup)null);
                ((TextView)prompt.findViewById(android.R.id.text1)).setText(title);
                ((TextView)prompt.findViewById(android.R.id.text2)).setText(description);
            }

            this.popupWindow = new ListPopupWindow(context);
            if(prompt != null) {
                this.popupWindow.setPromptView(prompt);
            }

            this.popupWindow.setAdapter(adapter);
            this.popupWindow.setAnchorView(containerView);
            this.popupWindow.setWidth(context.getResources().getDimensionPixelSize(AppUtils.getResourceId("dimen", "popupWindowWidth")));
            // The popup starts at the minimum height; refresh switches it to wrap content once
            // entries exist.
            this.popupWindow.setHeight(context.getResources().getDimensionPixelSize(AppUtils.getResourceId("dimen", "popupWindowMinHeight")));
            this.popupWindow.setModal(true);
            this.popupWindow.setBackgroundDrawable(context.getResources().getDrawable(AppUtils.getResourceId("drawable", "popup_destination_picker_amazon_dark")));
            // The offset is applied only when the dimension id is positive, so a missing dimension
            // leaves the default offset.
            int verticalOffset = AppUtils.getResourceId("dimen", "popupWindowVerticalOffset");
            if(verticalOffset > 0) {
                this.popupWindow.setVerticalOffset(context.getResources().getDimensionPixelSize(verticalOffset));
            }

            this.popupWindow.setOnItemClickListener(itemClickListener);
            this.popupWindow.setOnDismissListener(dismissListener);
            // ListPopupWindow creates its ListView only when shown, so divider styling must follow
            // show().
            this.popupWindow.show();
            ListView listView = this.popupWindow.getListView();
            listView.setDivider(context.getResources().getDrawable(AppUtils.getResourceId("drawable", "divider_color")));
            listView.setDividerHeight(context.getResources().getDimensionPixelSize(AppUtils.getResourceId("dimen", "dividerHeight")));
            listView.setHeaderDividersEnabled(false);
            listView.setFooterDividersEnabled(false);
        }

        @Override
        public final void refresh() {
            if(this.isShowing()) {
                // wrap content when there are entries, otherwise keep the minimum height
                if(this.adapter.getCount() > 0) {
                 // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the window fits its rows.
                 this.popupWindow.setHeight(-2);
                } else {
                  this.popupWindow.setHeight(this.context.getResources().getDimensionPixelSize(AppUtils.getResourceId("dimen", "popupWindowMinHeight")));
                }
                // Calling show() again on a showing popup applies the new height.
                this.popupWindow.show();
            }
        }

        @Override
        public final boolean isShowing() {
            return this.popupWindow != null && this.popupWindow.isShowing();
        }
    }
}
