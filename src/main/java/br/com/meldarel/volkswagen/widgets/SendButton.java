/*
 * Inflates the send-button layout into this view, sets the given typeface on the button, and calls
 * the activity's enviar method on each click.
 */
package br.com.meldarel.volkswagen.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import br.com.meldarel.volkswagen.BaseActivity;
import br.com.meldarel.volkswagen.R;

/**
 * The Class SendButton.
 */
public class SendButton extends RelativeLayout {

	/**
	 * Instantiates a new send button.
	 * 
	 * @param context the context
	 * @param negrito the negrito
	 */
	public SendButton(final BaseActivity context, Typeface negrito) {
		super(context);

		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.widget_sendbutton, this, true);

		Button button = (Button) findViewById(R.id.send_button);
		button.setTypeface(negrito);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The listener captures the final activity reference, so every click goes to the
				// activity that built this button.
				context.enviar();
			}
		});
	}

}
