/*
 * Opens the SQLite database through ORMLite, creates its six tables on first use, imports survey
 * definitions from JSON streams and runs the queries built on them. Each DAO is created on its
 * first request and cached in a field. An import turns one JSON document into a Pesquisa row, its
 * Questao rows, their Alternativa rows and Grupo rows built from the question's images grouped by
 * name. The query methods catch every exception, log it and return an empty list or a default
 * object instead of failing.
 */
package br.com.meldarel.volkswagen.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.meldarel.volkswagen.R;
import br.com.meldarel.volkswagen.model.Alternativa;
import br.com.meldarel.volkswagen.model.Grupo;
import br.com.meldarel.volkswagen.model.Pesquisa;
import br.com.meldarel.volkswagen.model.PesquisaRespondida;
import br.com.meldarel.volkswagen.model.Questao;
import br.com.meldarel.volkswagen.model.Resposta;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "volkswagen.db";
    /**
     * Passed to the superclass; a value higher than the one stored in an existing database makes
     * the framework call onUpgrade.
     */
    public static final Integer DATABASE_VERSION = 1;

    private RuntimeExceptionDao<Pesquisa, Integer> pesquisaDao = null;
    private RuntimeExceptionDao<Questao, Integer> questaoDao = null;
    private RuntimeExceptionDao<Alternativa, Integer> alternativaDao = null;
    private RuntimeExceptionDao<Grupo, Integer> grupoDao = null;
    private RuntimeExceptionDao<PesquisaRespondida, Integer> pesquisaRespondidaDao = null;
    private RuntimeExceptionDao<Resposta, Integer> respostaDao = null;

    private Context context;

    public DatabaseHelper(Context context) {
        // R.raw.ormlite_config is a table config resource of the kind DatabaseConfigUtil writes.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
        this.context = context;
    }

    /**
     * Each DAO getter creates the DAO on its first call and returns the cached one after that.
     */
    public RuntimeExceptionDao<Resposta, Integer> getRespostaDao() {
        if (respostaDao == null) {
            respostaDao = getRuntimeExceptionDao(Resposta.class);
        }
        return respostaDao;
    }

    public RuntimeExceptionDao<PesquisaRespondida, Integer> getPesquisaRespondidaDao() {
        if (pesquisaRespondidaDao == null) {
            pesquisaRespondidaDao = getRuntimeExceptionDao(PesquisaRespondida.class);
        }
        return pesquisaRespondidaDao;
    }

    public RuntimeExceptionDao<Questao, Integer> getQuestaoDao() {
        if (questaoDao == null) {
            questaoDao = getRuntimeExceptionDao(Questao.class);
        }
        return questaoDao;
    }

    /**
     * Selects the Resposta rows whose "pesquisa" column equals the given id. On any exception it
     * returns an empty list rather than null, so callers can always iterate the result.
     */
    public List<Resposta> getRespostas(Integer pesquisa) {
        List<Resposta> list = null;
        try {
            QueryBuilder<Resposta, Integer> queryBuilder = getRespostaDao().queryBuilder();
            Where<Resposta, Integer> where = queryBuilder.where();
            where.eq("pesquisa", pesquisa);
            PreparedQuery<Resposta> preparedQuery = queryBuilder.prepare();
            list = getRespostaDao().query(preparedQuery);

        } catch (Exception e) {
            list = new ArrayList<Resposta>();
            Log.e("DB", e.getMessage(), e);
        }
        return list;
    }

    /**
     * queryForFirst yields null when no row has the given identificador. An exception yields a
     * new, empty Pesquisa instead, so a caller gets null for "not found" and an empty object for
     * an error.
     */
    public Pesquisa getPesquisa(Integer id) {
        Pesquisa pesquisa = null;
        try {
            QueryBuilder<Pesquisa, Integer> queryBuilder = getPesquisaDao().queryBuilder();
            Where<Pesquisa, Integer> where = queryBuilder.where();
            where.eq("identificador", id);
            PreparedQuery<Pesquisa> preparedQuery = queryBuilder.prepare();
            pesquisa = getPesquisaDao().queryForFirst(preparedQuery);

        } catch (Exception e) {
            pesquisa = new Pesquisa();
            Log.e("DB", e.getMessage(), e);
        }
        return pesquisa;
    }

    /**
     * Selects the PesquisaRespondida rows whose jaEnviada column is false; it returns an empty
     * list on error.
     */
    public List<PesquisaRespondida> naoEnviados() {
        List<PesquisaRespondida> list = null;
        try {
            QueryBuilder<PesquisaRespondida, Integer> queryBuilder = getPesquisaRespondidaDao().queryBuilder();
            Where<PesquisaRespondida, Integer> where = queryBuilder.where();
            where.eq("jaEnviada", false);
            PreparedQuery<PesquisaRespondida> preparedQuery = queryBuilder.prepare();
            list = getPesquisaRespondidaDao().query(preparedQuery);

        } catch (Exception e) {
            list = new ArrayList<PesquisaRespondida>();
            Log.e("DB", e.getMessage(), e);
        }
        return list;
    }

    public RuntimeExceptionDao<Pesquisa, Integer> getPesquisaDao() {
        if (pesquisaDao == null) {
            pesquisaDao = getRuntimeExceptionDao(Pesquisa.class);
        }
        return pesquisaDao;
    }

    public RuntimeExceptionDao<Alternativa, Integer> getAlternativaDao() {
        if (alternativaDao == null) {
            alternativaDao = getRuntimeExceptionDao(Alternativa.class);
        }
        return alternativaDao;
    }

    public RuntimeExceptionDao<Grupo, Integer> getGrupoDao() {
        if (grupoDao == null) {
            grupoDao = getRuntimeExceptionDao(Grupo.class);
        }
        return grupoDao;
    }


    /**
     * Returns the largest identificador among PesquisaRespondida rows by sorting in descending
     * order and taking one row. For ids 3, 7 and 5 it returns 7. An empty table, or a query that
     * throws, gives 0.
     */
    public Integer getUltimaPesquisa() {
        Integer ultima = 0;
        // Checking the count first means queryForFirst below always has a row to return.
        if (getPesquisaRespondidaDao().countOf() < 1l) {
            ultima = 0;
        } else {
            try {
                QueryBuilder<PesquisaRespondida, Integer> queryBuilder = getPesquisaRespondidaDao().queryBuilder();
                queryBuilder.orderBy("identificador", false);
                queryBuilder.limit(1);
                PesquisaRespondida maxEntity = getPesquisaRespondidaDao().queryForFirst(queryBuilder.prepare());
                ultima = maxEntity.getIdentificador();
            } catch (Exception e) {
                Log.e("DB", e.getMessage(), e);
            }
        }
        return ultima;
    }

    /**
     * Returns the active questions of the given survey in ascending "ordem". where.and combines
     * the two eq clauses built inside its arguments, so both must hold. A null pesquisa throws
     * inside the try and yields an empty list.
     */
    public List<Questao> questoes(Pesquisa pesquisa) {
        List<Questao> list = null;
        try {

            QueryBuilder<Questao, Integer> queryBuilder =
                    getQuestaoDao().queryBuilder();

            Where<Questao, Integer> where = queryBuilder.where();
            where.and(
                    where.eq("pesquisa", pesquisa.getIdentificador()),
                    where.eq("ativa", true));

            queryBuilder.orderBy("ordem", true);
            PreparedQuery<Questao> preparedQuery = queryBuilder.prepare();

            list = getQuestaoDao().query(preparedQuery);

        } catch (Exception e) {
            list = new ArrayList<Questao>();
            Log.e("DB", e.getMessage(), e);
        }
        return list;
    }


    public List<Alternativa> getAlternativas(Questao questao) {
        List<Alternativa> list = null;
        try {
            QueryBuilder<Alternativa, Integer> queryBuilder = getAlternativaDao().queryBuilder();
            Where<Alternativa, Integer> where = queryBuilder.where();
            where.and(
                    where.eq("questao", questao.getIdentificador()),
                    where.eq("ativa", true));
            // The second argument is false, so alternatives come in descending "ordem", the
            // opposite of the order questoes uses.
            queryBuilder.orderBy("ordem", false);
            PreparedQuery<Alternativa> preparedQuery = queryBuilder.prepare();
            list = getAlternativaDao().query(preparedQuery);

        } catch (Exception e) {
            list = new ArrayList<Alternativa>();
            Log.e("DB", e.getMessage(), e);
        }
        return list;

    }

    /**
     * Unlike questions and alternatives, groups are not filtered on an "ativa" column.
     */
    public List<Grupo> getGrupos(Questao questao) {

        List<Grupo> list = null;
        try {
            QueryBuilder<Grupo, Integer> queryBuilder = getGrupoDao().queryBuilder();
            Where<Grupo, Integer> where = queryBuilder.where();
            where.eq("questao", questao.getIdentificador());
            PreparedQuery<Grupo> preparedQuery = queryBuilder.prepare();
            list = getGrupoDao().query(preparedQuery);

        } catch (Exception e) {
            list = new ArrayList<Grupo>();
            Log.e("DB", e.getMessage(), e);
        }
        return list;
    }

    @Override
    public void close() {
        super.close();
        // Clears the cached questaoDao, so the next getQuestaoDao call fetches the DAO again.
        questaoDao = null;
    }

    /**
     * This is called when the database is first created. Usually you should call createTable statements here to create
     * the tables that will store your data.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        // Tables are created one by one; the first failure is rethrown unchecked, which makes the
        // database open fail.
        try {
            TableUtils.createTable(connectionSource, Questao.class);
            TableUtils.createTable(connectionSource, Alternativa.class);
            TableUtils.createTable(connectionSource, Grupo.class);
            TableUtils.createTable(connectionSource, Pesquisa.class);
            TableUtils.createTable(connectionSource, PesquisaRespondida.class);
            TableUtils.createTable(connectionSource, Resposta.class);

        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Imports the streams in list order. A failure rethrows and ends the loop, and surveys
     * imported before it stay stored.
     */
    public void criarBanco(List<InputStream> arquivos) {
        for (InputStream arquivo : arquivos) {
            criarPesquisa(arquivo);
        }
    }

    /**
     * Expects {id, nome, questoes:[{id, ordem, tipo, enunciado, apoio, alternativas:[{id, ordem,
     * texto}], imagens:[{grupo, src}]}]}. Rows are written as they are parsed, with no surrounding
     * transaction, so a failure partway through leaves the rows created so far. The stream is
     * closed in finally either way.
     */
    private void criarPesquisa(InputStream is) {
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];

        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }

            String jsonString = writer.toString();
            JSONObject pesquisaJSON = new JSONObject(jsonString);
            Pesquisa pesquisa = new Pesquisa();
            // The survey's identificador comes from the JSON "id", and its questions point to it
            // through that value.
            pesquisa.setIdentificador(pesquisaJSON.getInt("id"));
            pesquisa.setNome(pesquisaJSON.getString("nome"));
            Log.i("SYNC", pesquisa.getNome());
            getPesquisaDao().create(pesquisa);
            JSONArray questoes = pesquisaJSON.getJSONArray("questoes");

            for (int i = 0; i < questoes.length(); i++) {
                JSONObject questaoJSON = questoes.getJSONObject(i);
                Questao questao = new Questao();
                questao.setIdentificador(questaoJSON.getInt("id"));
                questao.setOrdem(questaoJSON.getInt("ordem"));
                // "tipo" is read as a string and parsed; a non-numeric value throws
                // NumberFormatException, which the catch below rethrows.
                questao.setTipo(Integer.parseInt(questaoJSON.getString("tipo")));
                questao.setPesquisa(pesquisa.getIdentificador());
                // Every imported question and alternative is stored as active, which is the value
                // the questoes and getAlternativas queries require.
                questao.setAtiva(true);
                questao.setEnunciado(questaoJSON.getString("enunciado"));
                questao.setApoio(questaoJSON.getString("apoio"));
                getQuestaoDao().create(questao);

                JSONArray alternativasJSON = questaoJSON.getJSONArray("alternativas");

                for (int y = 0; y < alternativasJSON.length(); y++) {
                    JSONObject alternativaJSON = alternativasJSON.getJSONObject(y);
                    Alternativa alternativa = new Alternativa();
                    alternativa.setAtiva(true);
                    // The alternative refers to its question by the question's JSON id, the column
                    // getAlternativas filters on.
                    alternativa.setQuestao(questao.getIdentificador());
                    alternativa.setIdentificador(alternativaJSON.getInt("id"));
                    alternativa.setOrdem(alternativaJSON.getInt("ordem"));
                    alternativa.setTexto(alternativaJSON.getString("texto"));
                    getAlternativaDao().create(alternativa);
                }

                // getJSONArray throws when the key is absent, so each question must have an
                // "imagens" array, even an empty one.
                JSONArray imagensJSON = questaoJSON.getJSONArray("imagens");

                // groups the image sources by their "grupo" name
                Map<String, List<String>> imagens = new HashMap<String, List<String>>();
                // Example:
                // [{grupo:"A",src:"1.jpg"},{grupo:"B",src:"2.jpg"},{grupo:"A",src:"3.jpg"}] gives
                // A mapped to [1.jpg, 3.jpg] and B mapped to [2.jpg].
                for (int k = 0; k < imagensJSON.length(); k++) {
                    JSONObject imagemJSON = imagensJSON.getJSONObject(k);
                    List<String> imagensList = imagens.get(imagemJSON.getString("grupo"));
                    if (imagensList == null) {
                        imagensList = new ArrayList<String>();
                    }
                    imagensList.add(imagemJSON.getString("src"));
                    imagens.put(imagemJSON.getString("grupo"), imagensList);
                }

                // HashMap key order is unspecified, so the Grupo rows are not inserted in any set
                // order.
                Set<String> grupos = imagens.keySet();
                for (String grupoStr : grupos) {
                    Grupo grupo = new Grupo();
                    grupo.setQuestao(questao.getIdentificador());
                    grupo.setTexto(grupoStr);
                    StringBuffer sb = new StringBuffer();
                    // index++ > 0 puts ";" before every source except the first, so group A above
                    // is stored as "1.jpg;3.jpg".
                    int index = 0;
                    for (String img : imagens.get(grupoStr)) {
                        if (index++ > 0) {
                            sb.append(";");
                        }
                        sb.append(img);
                    }
                    grupo.setImagens(sb.toString());
                    getGrupoDao().create(grupo);
                }
            }
        } catch (Exception e) {
            // Any failure, whether bad JSON, a missing key, a bad number or a DAO error, is logged
            // and rethrown unchecked, which also stops criarBanco.
            Log.e("DB", e.getMessage(), e);
            throw new RuntimeException(e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * This is called when your application is upgraded and it has a higher version number. This allows you to adjust
     * the various data to match the new version number.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            Log.i(DatabaseHelper.class.getName(), "onUpgrade");

        } catch (Exception e) {
            Log.e(DatabaseHelper.class.getName(), "Can't drop databases", e);
            throw new RuntimeException(e);
        }
    }

}
