package br.com.draroro.shsmobile.dao;

import android.database.sqlite.SQLiteDatabase;

/**
 * Apaga a tabela de veiculo e a cria de novo pela CriaTabelas.
 */
public class DeleteTabela {

	public DeleteTabela(SQLiteDatabase db) {
		// The drop runs first so that CriaTabelas creates VEICULO afresh, and every stored vehicle
		// is lost.
		db.execSQL("DROP TABLE IF EXISTS VEICULO");
		new CriaTabelas(db);
	}

}
