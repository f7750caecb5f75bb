/*
 * Holds one ORMLite row for an image group; ORMLite fills the annotated private fields, and the
 * accessors let app code build a group and read its text and image list.
 */
package br.com.meldarel.volkswagen.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * A named group of images shown with a question. imagens holds the asset names joined by ";".
 */
public class Grupo {

	/**
	 * generatedId makes ORMLite assign the key when the row is created, so a new Grupo keeps null
	 * here until then.
	 */
	@DatabaseField(generatedId = true)
	private Integer id;

	/**
	 * The question link is a plain Integer column, not an ORMLite foreign object.
	 */
	@DatabaseField
	private Integer questao;

	@DatabaseField
	private String texto;

	@DatabaseField
	private String imagens;

	public void setQuestao(Integer questao) {
		this.questao = questao;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public String getImagens() {
		return imagens;
	}

	public void setImagens(String imagens) {
		this.imagens = imagens;
	}
}
