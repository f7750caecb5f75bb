/*
 * Maps one answered-survey row through ORMLite; the setters fill it before it is saved, and its
 * answers are Resposta rows whose pesquisa holds this row's identificador.
 */
package br.com.meldarel.volkswagen.model;

import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

/**
 * One answered survey. identificador is the database key, set by the app (last + 1); pesquisa is
 * the survey's identificador, and jaEnviada turns true once the server has acknowledged it.
 */
public class PesquisaRespondida {

	/**
	 * With id = true ORMLite never generates the key, so the caller must set it before create; for
	 * example, a last stored key of 4 gives a new key of 5.
	 */
	@DatabaseField(id = true)
	private Integer identificador;

	@DatabaseField
	private Integer pesquisa;

	@DatabaseField
	private Date data;

	/**
	 * Boolean rather than boolean, so a row whose flag was never set holds null, not false.
	 */
	@DatabaseField
	private Boolean jaEnviada;

	public Integer getIdentificador() {
		return identificador;
	}

	public void setIdentificador(Integer identificador) {
		this.identificador = identificador;
	}

	public Integer getPesquisa() {
		return pesquisa;
	}

	public void setPesquisa(Integer pesquisa) {
		this.pesquisa = pesquisa;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public void setJaEnviada(Boolean jaEnviada) {
		this.jaEnviada = jaEnviada;
	}
}
