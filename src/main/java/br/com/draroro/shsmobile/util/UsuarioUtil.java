/*
 * Holds one global mutable flag that is false until reassigned.
 */
package br.com.draroro.shsmobile.util;

public class UsuarioUtil {
	
	public static boolean PODE_ENVIAR_COMANDO = false;

}
