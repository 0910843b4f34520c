package com.oblaren.gbime.update.message;

/**
 * A user's name and password, as remembered for logging in: the user part of a CMessage.
 */
public class CImeUser extends CMessage {
}
