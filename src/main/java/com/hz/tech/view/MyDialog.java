/*
 * Builds a title-less dialog from the dialog_my layout. The Builder collects the title, the
 * message, up to two button texts with their listeners, and the cancelable flag, and create()
 * applies them to a new dialog. Each set button passes its listener the dialog and either
 * BUTTON_POSITIVE or BUTTON_NEUTRAL.
 */
package com.hz.tech.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.hz.tech.R;

/**
 * The app's prompt dialog: a title, a message and up to two buttons. A button closes the dialog
 * after its listener has run.
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private String title;
		private String message;
		private String positiveText;
		private String neutralText;
		private OnClickListener positiveListener;
		private OnClickListener neutralListener;
		/**
		 * Defaults to true, so the back key cancels the dialog unless setCancleble(false) is
		 * called.
		 */
		private boolean cancelable = true;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNeutralButton(String text, OnClickListener listener) {
			neutralText = text;
			neutralListener = listener;
			return this;
		}

		public Builder setCancleble(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public MyDialog create() {
			final MyDialog dialog = new MyDialog(context);
			// The no-title feature has to be requested before setContentView; requesting it
			// afterwards throws.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_my);
			((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
			((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
			bindButton(dialog, R.id.dialog_positive, positiveText, positiveListener,
					DialogInterface.BUTTON_POSITIVE);
			bindButton(dialog, R.id.dialog_neutral, neutralText, neutralListener,
					DialogInterface.BUTTON_NEUTRAL);
			dialog.setCancelable(cancelable);
			return dialog;
		}

		private void bindButton(final MyDialog dialog, int id, String text,
				final OnClickListener listener, final int which) {
			Button button = (Button) dialog.findViewById(id);
			// A null text hides the button, while an empty string still shows it with no label.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A button added with a null listener still dismisses the dialog.
					if (listener != null) {
						listener.onClick(dialog, which);
					}
					dialog.dismiss();
				}
			});
		}
	}
}
