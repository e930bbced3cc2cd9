package br.com.draroro.shsmobile.dao;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DeleteTabela {

	public DeleteTabela(SQLiteDatabase db) {
		apagarTabelaVeiculo(db);
		new CriaTabelas(db);
	}

	private void apagarTabelaVeiculo(SQLiteDatabase db) {
		final String DROP_TABLE_VEICULO = "DROP TABLE IF EXISTS VEICULO";
		
		db.beginTransaction();
		try {
			executarComandosSQL(db, DROP_TABLE_VEICULO);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			Log.e("Erro ao apagar a tabela de veiculo.", e.toString());
		}finally{
			db.endTransaction();
		}
		
	}

	private void executarComandosSQL(SQLiteDatabase db, String sql) {
		db.execSQL(sql);
	}

}
