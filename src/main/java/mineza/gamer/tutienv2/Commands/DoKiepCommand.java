package mineza.gamer.tutienv2.Commands;

/**
 * This class has no members, and TuTienV2.registerCommands() registers no instance of it.
 */
public class DoKiepCommand {
}
