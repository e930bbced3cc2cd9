/*
 * SQLiteOpenHelper for the "PDV" database at version 2. A new database gets its vehicle table from
 * CriaTabelas, and a version change hands over to DeleteTabela. inserirVeiculo replaces every row
 * with the given list, keeping only id and plate, and buscarQuantidadeDeVeiculosCadastrados counts
 * the rows. Each method opens the database and closes it in finally.
 */
package br.com.draroro.shsmobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.draroro.shsmobile.modelo.Veiculo;

import java.util.List;

public class Conexao extends SQLiteOpenHelper{

	private static final String NOME_BD = "PDV";
	/**
	 * When this number is raised, SQLiteOpenHelper calls onUpgrade on databases created with an
	 * older version.
	 */
	private static final int VERSAO_BD = 2;
	private final Context contexto;
	
	public Conexao(Context context) {
		super(context, NOME_BD, null, VERSAO_BD);
		contexto = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		new CriaTabelas(db);
	}

	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		new DeleteTabela(db);
	}
	
	public Integer buscarQuantidadeDeVeiculosCadastrados(){
		Integer retorno;
		
		String sql = "select count(*) cont from veiculo";
		SQLiteDatabase bd = getReadableDatabase();
		
		
		try {
			Cursor cursor = bd.rawQuery(sql, null);
			
			// count(*) yields one row, so the count is read from column 0; 0 is returned only when
			// the cursor is null or empty.
			if(cursor != null && cursor.moveToFirst()){
				retorno = cursor.getInt(0);
				
				cursor.close();
				return retorno;
			}
			
			return 0;
		}finally{
			if(bd != null){
				bd.close();
			}
		}
	}
	
	public void inserirVeiculo(List<Veiculo> listaDeVeiculo){
		SQLiteDatabase bd = getReadableDatabase();
		
		try {
			// Deleting first makes the table mirror the latest list. There is no surrounding
			// transaction, so each insert commits on its own.
			bd.delete("veiculo", null, null);
			
			for(Veiculo veiculo : listaDeVeiculo){
				ContentValues initialValues = new ContentValues();
				initialValues.put("ID_VEICULO", veiculo.getId()); 
				initialValues.put("PLACA", veiculo.getPlaca());
				
				bd.insert("veiculo", null, initialValues);
			}
		} finally{
			if(bd != null){
				bd.close();
			}
		}
	}
}
