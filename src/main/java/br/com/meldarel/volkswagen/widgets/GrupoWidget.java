/*
 * Shows a titled group of images whose asset names come from the group's semicolon-separated
 * imagens string. Each image is drawn at 81 by 81 pixels in the imagens row.
 */
package br.com.meldarel.volkswagen.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.meldarel.volkswagen.BaseActivity;
import br.com.meldarel.volkswagen.R;
import br.com.meldarel.volkswagen.model.Grupo;

import java.io.IOException;

public class GrupoWidget extends LinearLayout {
	public GrupoWidget(BaseActivity context, Grupo grupo) {
		super(context);

		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.widget_grupo, this, true);

		TextView textView = (TextView) findViewById(R.id.nome_grupo);
		textView.setText(grupo.getTexto());

		String[] imagens = grupo.getImagens().split(";");

		int index = 1;

		LinearLayout layout = (LinearLayout) findViewById(R.id.imagens);

		for (String imagem : imagens) {
			ImageView imageView = new ImageView(context);

			try {
				// An asset that fails to load is skipped and index does not advance, so the margin
				// test counts only images already added.
				imageView.setImageBitmap(context.getBitmapFromAsset(imagem));
				LayoutParams layoutParams = new LayoutParams(81, 81);

				// No right margin after the last image
				if (index < imagens.length) {
					layoutParams.setMargins(0, 0, 5, 0);
				}

				layout.addView(imageView, layoutParams);

				index++;

			} catch (IOException e) {
			}
		}
	}
}
