package mineza.gamer.tutienv2.Commands;

/**
 * This class has no members, and TuTienV2.Commands() registers no instance of it.
 */
public class DoKiepCommand {
}
