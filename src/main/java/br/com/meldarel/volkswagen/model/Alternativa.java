/*
 * ORMLite-mapped row for one answer option: each annotated field is a column and id is the primary
 * key. Widgets show texto as the option's label and save it as the answer, and MatrizLinhaWidget
 * passes questao where the other widgets pass a question's identificador.
 */
package br.com.meldarel.volkswagen.model;

import com.j256.ormlite.field.DatabaseField;

public class Alternativa {

	@DatabaseField
	private Integer identificador;

	@DatabaseField
	private Integer ordem;

	@DatabaseField
	private Boolean ativa;

	/**
	 * Primary key for ORMLite; identificador is a separate plain column.
	 */
	@DatabaseField(id = true)
	private Integer id;

	@DatabaseField
	private String texto;

	@DatabaseField
	private Integer questao;

	public Integer getIdentificador() {
		return identificador;
	}

	public Integer getOrdem() {
		return ordem;
	}

	public void setOrdem(Integer ordem) {
		this.ordem = ordem;
	}

	public void setIdentificador(Integer identificador) {
		this.identificador = identificador;
	}

	public Boolean getAtiva() {
		return ativa;
	}

	public void setAtiva(Boolean ativa) {
		this.ativa = ativa;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public Integer getQuestao() {
		return questao;
	}

	public void setQuestao(Integer questao) {
		this.questao = questao;
	}
}
