// Stand-in for Brigadier's CommandExceptionType (com.mojang.brigadier.exceptions): marks a kind of command error.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
