/*
 * A standalone program that writes the ORMLite table config file "ormlite_config.txt" for the six
 * model classes listed below.
 */
package br.com.meldarel.volkswagen.database;

import br.com.meldarel.volkswagen.model.Alternativa;
import br.com.meldarel.volkswagen.model.Grupo;
import br.com.meldarel.volkswagen.model.Pesquisa;
import br.com.meldarel.volkswagen.model.PesquisaRespondida;
import br.com.meldarel.volkswagen.model.Questao;
import br.com.meldarel.volkswagen.model.Resposta;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

public class DatabaseConfigUtil extends OrmLiteConfigUtil {

	/**
	 * Must name the same classes that DatabaseHelper.onCreate creates tables for.
	 */
	private static final Class<?>[] classes = new Class[] {
			Questao.class,
			Alternativa.class,
			Grupo.class,
			Pesquisa.class,
			PesquisaRespondida.class,
			Resposta.class
	};

	public static void main(String[] args) throws Exception {
        writeConfigFile("ormlite_config.txt", classes);
    }
}
