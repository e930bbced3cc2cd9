/*
 * Builds the VEICULO table, with an autoincrement key, the vehicle id and the plate, as soon as it
 * is constructed.
 */
package br.com.draroro.shsmobile.dao;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class CriaTabelas {

	public CriaTabelas(SQLiteDatabase db) {
		criarTabelaVeiculo(db);
	}

	private void criarTabelaVeiculo(SQLiteDatabase db) {
		final String CREATE_TABLE_VEICULO = "CREATE TABLE VEICULO "
				+ "("
				+ "ID INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "ID_VEICULO INTEGER, "
				+ "PLACA TEXT"
				+ ");";
		
		// The transaction is marked successful only if execSQL succeeds. On an SQLException the
		// error is logged and endTransaction rolls back, yet no exception reaches the caller.
		db.beginTransaction();
		try {
			executarComandosSQL(db, CREATE_TABLE_VEICULO);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			Log.e("Erro ao criar a tabela de veiculo.", e.toString());
		}finally{
			db.endTransaction();
		}
		
	}

	private void executarComandosSQL(SQLiteDatabase db, String sql) {
		db.execSQL(sql);
	}

}
