/*
 * Shows each Veiculo as one list row holding only its placa, written into the TextView
 * R.id.textViewPlaca of layout veiculo_listview.
 */
package br.com.draroro.shsmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.draroro.shsmobile.R;
import br.com.draroro.shsmobile.modelo.Veiculo;

import java.util.List;

/**
 * Uma linha (veiculo_listview) por veiculo, com a sua placa.
 */
public class VeiculoAdapter extends ArrayAdapter<Veiculo> {

	public VeiculoAdapter(Context context, List<Veiculo> listaDeVeiculos) {
		// Passing textViewPlaca makes ArrayAdapter write each item's toString() into that
		// TextView; getView then overwrites it with the placa.
		super(context, R.layout.veiculo_listview, R.id.textViewPlaca, listaDeVeiculos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// super.getView reuses convertView when one is given, so the placa has to be set again on
		// every call.
		View view = super.getView(position, convertView, parent);
		TextView textViewPlaca = (TextView) view.findViewById(R.id.textViewPlaca);
		textViewPlaca.setText(getItem(position).getPlaca());
		return view;
	}
}
