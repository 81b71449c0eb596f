/*
 * Handles /autoban for players and the console, keeping one YAML file per reported player under
 * plugins/AutoBan and a Permission.yml that maps sender names to true or false. onCommand first
 * rejects a second argument that would not name a file directly in that folder, then splits on
 * whether the sender is a Player, and each side dispatches on args[0] to nearly the same
 * subcommands. Players may report, unreport, add notes and answer warnings freely, but permission,
 * warn, unwarn and ban need a true Permission.yml entry for their own name, a check the console
 * skips. Players using the autoban label are refused until config.yml exists, and only a console
 * call creates it. Each change is a load, edit and save of one file, and every path returns false.
 */
package me.maurice.AutoBan;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * All persistent state lives in the YAML files; the only in-memory state touched here is the
 * static plugin reference and the AUTO_warn.StopReportWarning map that the warning screen writes
 * into.
 */
public class COMMAND_autoban
  implements CommandExecutor
{
  /**
   * Static, so the value passed to the most recent constructor call is what every instance reads;
   * it is used for MaxReports and MaxWarningNumber and, from the console, to write the default
   * config. It is null until a constructor has run.
   */
  static main plugin;

  public COMMAND_autoban(main instance)
  {
    plugin = instance;
  }

  /**
   * The color code that each message appends after this prefix ends the bold style, so only the
   * prefix is bold. Help output and the warning screens use their own headers instead of this
   * prefix.
   */
  static String TITLE = ChatColor.RED.toString() + ChatColor.BOLD + "AUTO-BAN> ";

  /**
   * Tells whether a name can be used as a file name directly inside plugins/AutoBan. It builds the
   * would-be path name + ".yml" and compares the canonical form of its parent with the canonical
   * form of the folder, so separators or ".." that move the file elsewhere are rejected.
   */
  private static boolean isPlayerFileName(String playername)
  {
    // Relative path, so it resolves against the server's working directory, the same base that
    // every other path in this class uses.
    File base = new File("plugins/AutoBan");
    File yml = new File(base, playername + ".yml");
    try {
      // Worked cases: "Steve" gives plugins/AutoBan/Steve.yml, whose parent is the folder itself,
      // so true; "../Steve" resolves to plugins/Steve.yml, whose parent is plugins, so false;
      // "a/Steve" has parent plugins/AutoBan/a, so false.
      return base.getCanonicalFile().equals(yml.getCanonicalFile().getParentFile());
    } catch (IOException e) {
      // If either path cannot be canonicalized the name is treated as unusable, which rejects the
      // command instead of risking a file outside the folder.
      return false;
    }
  }

  /**
   * Dispatches one /autoban call. Each branch loads the target YAML file, changes a few keys and
   * saves it, replying to the sender along the way; no branch keeps data between calls except
   * through those files and AUTO_warn.StopReportWarning.
   */
  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
  {
    // Runs before the sender split, so both players and the console are covered. It checks args[1]
    // for every subcommand, including words like "accept" after warning, which pass because they
    // form plain file names; arguments from index 2 on are free text and are never used in a path.
    if ((args.length >= 2) && (!isPlayerFileName(args[1]))) {
      sender.sendMessage(TITLE + ChatColor.RED + "Invalid player name: " + ChatColor.GRAY + args[1]);
      return false;
    }
    // Players get the permission gate further down; the console branch below handles the same
    // subcommands without it and is also the only place that creates config.yml.
    if ((sender instanceof Player)) {
      // Only the autoban label reaches help, warning, report and unreport for players; a call
      // under any other label skips straight to the shared checks below this block.
      if (commandLabel.equalsIgnoreCase("autoban")) {
        File config = new File("plugins/AutoBan/config.yml");
        // Players cannot create the config; they are told the plugin is not enabled until a
        // console call of /autoban has written config.yml.
        if (!config.exists()) {
          sender.sendMessage(TITLE + ChatColor.RED + "This plugin hasn't been enabled yet!");
          return false;
        }

        if (args.length == 0) {
          sender.sendMessage(TITLE + ChatColor.GRAY + "You can use " + ChatColor.RED + "/autoban help" + ChatColor.GRAY + " to see the help information!");
          return false;
        }

        // The help list leaves out the warning subcommand, which is only announced through the
        // warning screen itself.
        if (args[0].equalsIgnoreCase("help")) {
          sender.sendMessage(ChatColor.RED + ChatColor.BOLD.toString() + "======" + " AUTO-BAN COMMANDS" + "======");
          sender.sendMessage(ChatColor.RED + "/autoban report <player>");
          sender.sendMessage(ChatColor.RED + "/autoban unreport <player>");
          sender.sendMessage(ChatColor.RED + "/autoban reportnote <player> <note>");
          sender.sendMessage(ChatColor.RED + "");
          sender.sendMessage(ChatColor.RED + "/autoban permission <player>");
          sender.sendMessage(ChatColor.RED + "/autoban warn <player>");
          sender.sendMessage(ChatColor.RED + "/autoban unwarn <player>");
          sender.sendMessage(ChatColor.RED + "/autoban ban <player>");
          return false;
        }

        // Acts on the sender's own file, since it is the reported or warned player who answers.
        // Every path through this block returns false at its end.
        if (args[0].equalsIgnoreCase("warning")) {
          // Exactly two arguments means an answer: "accept" or "deny". Any other count takes the
          // else branch, which shows the warning screen.
          if (args.length == 2) {
            File yml = new File("plugins/AutoBan/" + sender.getName() + ".yml");
            FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);

            // If the sender has no file, nothing is sent at all.
            if (yml.exists()) {
                // Both limits come from config.yml; getInt gives 0 for a missing key, which would
                // make every stored count reach the limit.
                int MaxReports = plugin.getConfig().getInt("MaxReports");
                int MaxWarning = plugin.getConfig().getInt("MaxWarningNumber");
              // The answer is refused only when both counts are under their limits. With
              // MaxReports 3 and MaxWarningNumber 2, Reports 1 and WarningNumber 0 gives "not
              // warned", while Reports 3 or WarningNumber 2 lets the player answer. Within this
              // class WarningNumber is only ever written as 0.
              if ((fc.getInt("Reports") < MaxReports) && (fc.getInt("WarningNumber") < MaxWarning)) {
                sender.sendMessage(TITLE + ChatColor.RED + "You have not been warned!");
              } else {
                // createSection puts a fresh empty WarnPlayerInfo in place of any earlier one, so
                // switching from accept to deny does not keep the accept's third line.
                if (args[1].equalsIgnoreCase("accept")) {
                  fc.createSection("WarnPlayerInfo");
                  fc.set("WarnPlayerInfo.Status", "Accepted");
                  fc.set("WarnPlayerInfo.[1]", "Knows that it has not offended the Rules");
                  fc.set("WarnPlayerInfo.[2]", "Can not be banned by AUTO-BAN");
                  fc.set("WarnPlayerInfo.[3]", "OP's may ban this Player");
                  // A failed save is ignored: the confirmation screen below is still shown even
                  // though the answer was not written.
                  try {
                    fc.save(yml);
                  }
                  catch (IOException e)
                  {
                  }
                  // A message holding only a color code shows as an empty chat line, used here to
                  // space the screen out from earlier chat.
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + ChatColor.BOLD.toString() + "=========== AUTO-BAN WARNING INFO ===========");
                  // Shows the report count as read from the file together with MaxReports read
                  // again from the config.
                  sender.sendMessage(ChatColor.RED + "You're reported for " + ChatColor.GRAY + fc.getInt("Reports") + " Times" + ChatColor.RED + " > Max Reports: " + ChatColor.GRAY + plugin.getConfig().getInt("MaxReports") + " Times");
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + "You did send the command: " + ChatColor.GRAY + "/autoban warning accept");
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + "-  You think you have " + ChatColor.GRAY + "not offended the rules!");
                  sender.sendMessage(ChatColor.RED + "-  You will " + ChatColor.GRAY + "not be banned " + ChatColor.RED + "by AUTO-BAN!");
                  sender.sendMessage(ChatColor.RED + "-  If you now get banned by an OP it's " + ChatColor.GRAY + "permanent");
                  sender.sendMessage(ChatColor.RED + "");
                }
                // Not an else-if, but args[1] cannot equal both words, so at most one answer runs;
                // any other word leaves the file unchanged and sends nothing.
                if (args[1].equalsIgnoreCase("deny")) {
                  fc.createSection("WarnPlayerInfo");
                  fc.set("WarnPlayerInfo.Status", "Denied");
                  fc.set("WarnPlayerInfo.[1]", "Doesn't know or did offend the Rules");
                  fc.set("WarnPlayerInfo.[2]", "Can be banned by AUTO-BAN");
                  try {
                    fc.save(yml);
                  }
                  catch (IOException e)
                  {
                  }
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + ChatColor.BOLD.toString() + "=========== AUTO-BAN WARNING INFO ===========");
                  sender.sendMessage(ChatColor.RED + "You're reported for " + ChatColor.GRAY + fc.getInt("Reports") + " Times" + ChatColor.RED + " > Max Reports: " + ChatColor.GRAY + plugin.getConfig().getInt("MaxReports") + " Times");
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + "You did send the command: " + ChatColor.GRAY + "/autoban warning deny");
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + "-  You don't know or you did " + ChatColor.GRAY + "offend the rules!");
                  sender.sendMessage(ChatColor.RED + "-  You can " + ChatColor.GRAY + "be banned " + ChatColor.RED + "by AUTO-BAN!");
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + "");
                }
              }
            }
          }
          else {
            // Reached with one argument or with three or more. KnowsWarned is saved as true before
            // the threshold check, so it is recorded even for players who then read "You have not
            // been warned".
            File yml = new File("plugins/AutoBan/" + sender.getName() + ".yml");
            FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);

            if (yml.exists()) {
              fc.set("KnowsWarned", true);
              try
              {
                fc.save(yml);
              }
              catch (IOException e)
              {
              }
              // Unlike the answer path, only Reports is compared here and WarningNumber is
              // ignored: with MaxReports 3, Reports 1 and WarningNumber 5 shows "not warned" here,
              // while the two-argument path would accept an answer.
              int MaxReports = plugin.getConfig().getInt("MaxReports");
              if (fc.getInt("Reports") >= MaxReports) {
                // Records the sender's name with true in AUTO_warn's shared map each time the
                // screen is shown; a repeat call stores the same entry again.
                AUTO_warn.StopReportWarning.put(sender.getName(), true);
                // Twenty-one empty lines push earlier chat up so the warning screen starts on a
                // clear view.
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + ChatColor.BOLD.toString() + "=========== AUTO-BAN WARNING INFO ===========");
                sender.sendMessage(ChatColor.RED + "You're reported for " + ChatColor.GRAY + fc.getInt("Reports") + " Times" + ChatColor.RED + " > Max Reports: " + ChatColor.GRAY + plugin.getConfig().getInt("MaxReports") + " Times");
                // Lists both answers with their effect; the texts match the confirmations sent by
                // the accept and deny branches above.
                sender.sendMessage(ChatColor.RED + "When you send the command: " + ChatColor.GRAY + "/autoban warning accept");
                sender.sendMessage(ChatColor.RED + "-  You think you have " + ChatColor.GRAY + "not offended the rules!");
                sender.sendMessage(ChatColor.RED + "-  You will " + ChatColor.GRAY + "not be banned " + ChatColor.RED + "by AUTO-BAN!");
                sender.sendMessage(ChatColor.RED + "-  If you now get banned by an OP it's " + ChatColor.GRAY + "permanent");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "When you send the command: " + ChatColor.GRAY + "/autoban warning deny");
                sender.sendMessage(ChatColor.RED + "-  You don't know or you did " + ChatColor.GRAY + "offend the rules!");
                sender.sendMessage(ChatColor.RED + "-  You can " + ChatColor.GRAY + "be banned " + ChatColor.RED + "by AUTO-BAN!");
              }
              else
              {
                sender.sendMessage(TITLE + ChatColor.RED + "You have not been warned!");
              }
            }
          }
          return false;
        }

        // Adds one report from the sender against args[1]; each sender counts at most once per
        // target, tracked under ReportedBy.<sender>.
        if (args[0].equalsIgnoreCase("report")) {
          // Any argument count other than two only prints the usage line.
          if (args.length == 2) {
            String playername = args[1];

            // Case-insensitive, so Steve reporting "steve" is refused.
            if (playername.equalsIgnoreCase(sender.getName())) {
              sender.sendMessage(TITLE + ChatColor.RED + "You cannot report yourself!");
              return false;
            }

            // args[1] passed the folder check at the top, so this file sits directly in
            // plugins/AutoBan.
            File yml = new File("plugins/AutoBan/" + playername + ".yml");
            // Loading comes before the existence check; a missing file yields an empty
            // configuration, which the first branch then fills in.
            FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);
            if (!yml.exists())
            {
              // These calls run before the file exists and their boolean results are not checked;
              // createNewFile below is what makes the empty file.
              yml.setReadable(true);
              yml.setReadOnly();
              yml.setWritable(true);
              yml.canWrite();
              try {
                // A failure here only sends an error message and does not return, so the save
                // below is still attempted and decides the outcome.
                yml.createNewFile();
              } catch (IOException e) {
                sender.sendMessage(TITLE + ChatColor.RED + "Report canceled due to an " + ChatColor.RED.toString() + ChatColor.BOLD + "ERROR");
              }
              // The sections fix the key layout of a new file; keys set right after become plain
              // values, while ReportNotes, WarnedBy and WarnPlayerInfo are saved as empty sections
              // until later commands fill them.
              fc.createSection("Name");
              fc.set("Name", playername);
              fc.createSection("Reports");
              fc.createSection("ReportedBy");
              fc.createSection("ReportNotes");
              fc.createSection("KnowsReported");
              fc.createSection("KnowsWarned");
              fc.createSection("Warned");
              fc.createSection("WarnedBy");
              fc.createSection("WarnPlayerInfo");
              fc.createSection("WarningNumber");
              fc.createSection("Banned");

              // Reports starts at 1 because this first report is counted in the same step that
              // creates the file.
              fc.set("Reports", 1);
              fc.set("ReportedBy." + sender.getName(), true);
              fc.set("KnowsReported", false);
              fc.set("Warned", false);
              fc.set("KnowsWarned", false);
              fc.set("WarningNumber", 0);
              fc.set("Banned", false);
              try {
                // A failed save returns before the success message, so the sender is not told the
                // report was stored.
                fc.save(yml);
              } catch (IOException e) {
                sender.sendMessage(TITLE + ChatColor.RED + "Report canceled due to an " + ChatColor.RED.toString() + ChatColor.BOLD + "ERROR");
                return false;
              }
              sender.sendMessage(TITLE + ChatColor.GRAY + "You reported: " + ChatColor.RED + playername);
            } else if ((fc.getBoolean("ReportedBy." + sender.getName())) && (fc.getString("ReportedBy." + sender.getName()) != null)) {
              // Only a stored true counts as already reported; a false left behind by unreport
              // falls through to the increment branch, so the same sender can report again.
              sender.sendMessage(TITLE + ChatColor.GRAY + "You already reported: " + ChatColor.RED + playername);
            } else {
              // getInt gives 0 for a missing key, so a file without Reports goes to 1; Reports 2
              // becomes 3.
              int reports = fc.getInt("Reports");
              fc.set("Reports", reports + 1);
              fc.set("ReportedBy." + sender.getName(), true);
              try {
                fc.save(yml);
              } catch (IOException e) {
                sender.sendMessage(TITLE + ChatColor.RED + "Report canceled due to an " + ChatColor.RED.toString() + ChatColor.BOLD + "ERROR");
                return false;
              }
              sender.sendMessage(TITLE + ChatColor.GRAY + "You reported: " + ChatColor.RED + playername);
            }
          } else {
            // Wrong argument count for report, so nothing is loaded or written.
            sender.sendMessage(TITLE + ChatColor.GRAY + "Command Use: /autoban report <player>");
          }
          return false;
        }
        else if (args[0].equalsIgnoreCase("unreport")) {
          // Reverses the sender's own earlier report; the counter goes down by one only if this
          // sender's ReportedBy entry is true.
          if (args.length == 2) {
            String playername = args[1];

            if (playername.equalsIgnoreCase(sender.getName())) {
              sender.sendMessage(TITLE + ChatColor.RED + "You cannot unreport yourself!");
              return false;
            }

            File yml = new File("plugins/AutoBan/" + playername + ".yml");
            FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);
            // The else below pairs with this outer if. A missing file gives an empty configuration
            // whose lookup is false, so it ends at "already unreported" as well.
            if (fc.getBoolean("ReportedBy." + sender.getName()))
              if (!yml.exists()) {
                sender.sendMessage(TITLE + ChatColor.RED + "You cannot unreport this Player!");
              }
              else {
                // The entry is set to false rather than removed, so the sender's name stays
                // listed; Reports 3 becomes 2.
                fc.set("ReportedBy." + sender.getName(), false);
                int reports = fc.getInt("Reports");
                fc.set("Reports", reports - 1);
                try {
                  // On a failed save the error is sent but the "You unreported" line still
                  // follows, although the file kept its old values.
                  fc.save(yml);
                } catch (IOException e) {
                  sender.sendMessage(TITLE + ChatColor.RED + "Report canceled due to an " + ChatColor.RED.toString() + ChatColor.BOLD + "ERROR");
                }
                sender.sendMessage(TITLE + ChatColor.GRAY + "You unreported: " + ChatColor.RED + playername);
              }
            else {
              // Also the reply for senders who never reported this player, since their lookup is
              // false as well.
              sender.sendMessage(TITLE + ChatColor.GRAY + "You already unreported: " + ChatColor.RED + playername);
            }
          } else {
            sender.sendMessage(TITLE + ChatColor.GRAY + "Command Use: /autoban unreport <player>");
          }
          return false;
        }
      }
      // Reached under other labels, or with the autoban label when args[0] is none of the
      // subcommands above; with no arguments there is nothing to dispatch.
      if (args.length == 0) {
        return false;
      }
      // Comes before the permission gate, so any player may leave a note. The sender's note is
      // stored under ReportNotes.<sender>.
      if (args[0].equalsIgnoreCase("reportnote")) {
        // Needs at least a target and one word of note; fewer prints the usage line at the end.
        if (args.length >= 3) {
          String playername = args[1];

          // Case-insensitive, matching the report check.
          if (playername.equalsIgnoreCase(sender.getName())) {
            sender.sendMessage(TITLE + ChatColor.RED + "You cannot report notes into your own file!");
            return false;
          }

          File yml = new File("plugins/AutoBan/" + playername + ".yml");
          FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);
          // Notes attach only to existing files, which report, warn and ban create; the note
          // itself never creates one.
          if (!yml.exists()) {
            sender.sendMessage(TITLE + ChatColor.RED + "You cannot add a Report note to this Player");
            return false;
          }

          // Each branch joins args[2] onward with single spaces, for one to eight words. "/autoban
          // reportnote Steve uses fly hack" gives five arguments and stores "uses fly hack".
          if (args.length == 3) {
            sender.sendMessage(TITLE + ChatColor.GRAY + "Report note added to: " + ChatColor.RED + playername);
            String note1 = args[2];
            // A new note replaces the sender's previous one. The success message is sent before
            // the save, and a failed save is ignored.
            fc.set("ReportNotes." + sender.getName(), note1);
            try {
              fc.save(yml);
            }
            catch (IOException e)
            {
            }
          }
          else if (args.length == 4) {
            // Two words of note, joined with one space.
            sender.sendMessage(TITLE + ChatColor.GRAY + "Report note added to: " + ChatColor.RED + playername);
            String note1 = args[2];
            String note2 = args[3];
            fc.set("ReportNotes." + sender.getName(), note1 + " " + note2);
            try {
              fc.save(yml);
            }
            catch (IOException e)
            {
            }
          }
          else if (args.length == 5) {
            // Three words of note.
            sender.sendMessage(TITLE + ChatColor.GRAY + "Report note added to: " + ChatColor.RED + playername);
            String note1 = args[2];
            String note2 = args[3];
            String note3 = args[4];
            fc.set("ReportNotes." + sender.getName(), note1 + " " + note2 + " " + note3);
            try {
              fc.save(yml);
            }
            catch (IOException e)
            {
            }
          }
          else if (args.length == 6) {
            // Four words of note.
            sender.sendMessage(TITLE + ChatColor.GRAY + "Report note added to: " + ChatColor.RED + playername);
            String note1 = args[2];
            String note2 = args[3];
            String note3 = args[4];
            String note4 = args[5];
            fc.set("ReportNotes." + sender.getName(), note1 + " " + note2 + " " + note3 + " " + note4);
            try {
              fc.save(yml);
            }
            catch (IOException e)
            {
            }
          }
          else if (args.length == 7) {
            // Five words of note.
            sender.sendMessage(TITLE + ChatColor.GRAY + "Report note added to: " + ChatColor.RED + playername);
            String note1 = args[2];
            String note2 = args[3];
            String note3 = args[4];
            String note4 = args[5];
            String note5 = args[6];
            fc.set("ReportNotes." + sender.getName(), note1 + " " + note2 + " " + note3 + " " + note4 + " " + note5);
            try {
              fc.save(yml);
            }
            catch (IOException e)
            {
            }
          }
          else if (args.length == 8) {
            // Six words of note.
            sender.sendMessage(TITLE + ChatColor.GRAY + "Report note added to: " + ChatColor.RED + playername);
            String note1 = args[2];
            String note2 = args[3];
            String note3 = args[4];
            String note4 = args[5];
            String note5 = args[6];
            String note6 = args[7];
            fc.set("ReportNotes." + sender.getName(), note1 + " " + note2 + " " + note3 + " " + note4 + " " + note5 + " " + note6);
            try {
              fc.save(yml);
            }
            catch (IOException e)
            {
            }
          }
          else if (args.length == 9) {
            // Seven words of note.
            sender.sendMessage(TITLE + ChatColor.GRAY + "Report note added to: " + ChatColor.RED + playername);
            String note1 = args[2];
            String note2 = args[3];
            String note3 = args[4];
            String note4 = args[5];
            String note5 = args[6];
            String note6 = args[7];
            String note7 = args[8];
            fc.set("ReportNotes." + sender.getName(), note1 + " " + note2 + " " + note3 + " " + note4 + " " + note5 + " " + note6 + " " + note7);
            try {
              fc.save(yml);
            }
            catch (IOException e)
            {
            }
          }
          else if (args.length == 10) {
            // Eight words, the most the chain accepts; ten arguments in all.
            sender.sendMessage(TITLE + ChatColor.GRAY + "Report note added to: " + ChatColor.RED + playername);
            String note1 = args[2];
            String note2 = args[3];
            String note3 = args[4];
            String note4 = args[5];
            String note5 = args[6];
            String note6 = args[7];
            String note7 = args[8];
            String note8 = args[9];
            fc.set("ReportNotes." + sender.getName(), note1 + " " + note2 + " " + note3 + " " + note4 + " " + note5 + " " + note6 + " " + note7 + " " + note8);
            try {
              fc.save(yml);
            }
            catch (IOException e)
            {
            }
          }
          else
          {
            // More than eight words of note: nothing is written, only this reply is sent.
            sender.sendMessage(TITLE + ChatColor.RED + "Too much Arguments! " + ChatColor.GRAY + "Command Use: /autoban reportnote <player> <note>");
          }
        }
        else {
          // Fewer than three arguments: no target or no note text.
          sender.sendMessage(TITLE + ChatColor.GRAY + "Command Use: /autoban reportnote <player> <note>");
        } return false;
      }

      // Gate for permission, warn, unwarn and ban. A missing Permission.yml or a missing or false
      // entry reads as false, so the player is refused; the first true entry has to be granted
      // from the console, which skips this check.
      File yml = new File("plugins/AutoBan/Permission.yml");
      FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);
      if (!fc.getBoolean(sender.getName())) {
        sender.sendMessage(TITLE + ChatColor.RED + "You don't have permission!");
        return false;
      }
      // Toggles another name's entry in Permission.yml. A player who reaches here already has a
      // true entry, so the file exists.
      if (args[0].equalsIgnoreCase("permission")) {
        if (args.length == 2) {
          String playername = args[1];
          if (yml.exists())
          {
            // An existing true entry is revoked by setting it to false, leaving the name in the
            // file.
            if (fc.getBoolean(playername)) {
              sender.sendMessage(TITLE + ChatColor.RED + "You removed the permission from " + ChatColor.GOLD + playername);

              fc.set(playername, false);
              try {
                fc.save(yml);
              }
              catch (IOException e)
              {
              }
              return false;
            }
            // Entry missing or false: grant it. As with the other toggles, a failed save is
            // ignored after the reply has been sent.
            sender.sendMessage(TITLE + ChatColor.RED + "You gave " + ChatColor.GOLD + playername + ChatColor.RED + " permission to use /autoban");

            fc.set(playername, true);
            try {
              fc.save(yml);
            }
            catch (IOException e)
            {
            }
            return false;
          }

          // Creates Permission.yml holding just this one entry.
          sender.sendMessage(TITLE + ChatColor.RED + "You gave " + ChatColor.GOLD + playername + ChatColor.RED + " permission to use /autoban");

          // Results are not checked; the save below writes the content either way.
          yml.setReadable(true);
          yml.setReadOnly();
          yml.setWritable(true);
          yml.canWrite();
          try {
            yml.createNewFile();
          }
          catch (IOException e)
          {
          }

          fc.set(playername, true);
          try {
            fc.save(yml);
          }
          catch (IOException e)
          {
          }
          return false;
        }
        // Wrong argument count for permission.
        sender.sendMessage(TITLE + ChatColor.GRAY + "Command Use: /autoban permission <player>");
        return false;
      }
      // Marks a player as warned by the sender, tracked under WarnedBy.<sender>, and sets the
      // shared Warned flag.
      if (args[0].equalsIgnoreCase("warn")) {
        if (args.length == 2) {
          String playername = args[1];
          // Case-insensitive self check.
          if (playername.equalsIgnoreCase(sender.getName())) {
            sender.sendMessage(TITLE + ChatColor.RED + "You cannot warn yourself!");
            return false;
          }
          File warn = new File("plugins/AutoBan/" + playername + ".yml");
          FileConfiguration fcwarn = YamlConfiguration.loadConfiguration(warn);
          // A new file gets Reports 0 and the same keys as a report file, except that no Name key
          // is written on this path.
          if (!warn.exists()) {
            warn.setReadable(true);
            warn.setReadOnly();
            warn.setWritable(true);
            warn.canWrite();
            try {
              warn.createNewFile();
            } catch (IOException e) {
              sender.sendMessage(TITLE + ChatColor.RED + "Warning canceled due to an " + ChatColor.RED.toString() + ChatColor.BOLD + "ERROR");
            }
            fcwarn.createSection("Reports");
            fcwarn.createSection("ReportedBy");
            fcwarn.createSection("ReportNotes");
            fcwarn.createSection("KnowsReported");
            fcwarn.createSection("KnowsWarned");
            fcwarn.createSection("Warned");
            // The sender's own WarnedBy entry is created here and then set to true below.
            fcwarn.createSection("WarnedBy." + sender.getName());
            fcwarn.createSection("WarnPlayerInfo");
            fcwarn.createSection("WarningNumber");
            fcwarn.createSection("Banned");

            fcwarn.set("Reports", 0);
            fcwarn.set("KnowsReported", false);
            fcwarn.set("Warned", true);
            fcwarn.set("WarnedBy." + sender.getName(), true);
            fcwarn.set("KnowsWarned", false);
            fcwarn.set("WarningNumber", 0);
            fcwarn.set("Banned", false);
            try {
              // On a failed save the error is sent, but "You warned" still follows.
              fcwarn.save(warn);
            } catch (IOException e) {
              sender.sendMessage(TITLE + ChatColor.RED + "Warning canceled due to an " + ChatColor.RED.toString() + ChatColor.BOLD + "ERROR");
            }
            sender.sendMessage(TITLE + ChatColor.GRAY + "You warned: " + ChatColor.RED + playername);
          } else if ((fcwarn.getBoolean("WarnedBy." + sender.getName())) && (fcwarn.getString("WarnedBy." + sender.getName()) != null)) {
            // Reached only when this sender's WarnedBy entry is true; a false left by unwarn falls
            // through and warns again.
            sender.sendMessage(TITLE + ChatColor.GRAY + "You already warned: " + ChatColor.RED + playername);
          } else {
            // Reports, ReportedBy and WarningNumber are left as they are; only the warn keys
            // change.
            fcwarn.set("WarnedBy." + sender.getName(), true);
            fcwarn.set("Warned", true);
            try {
              fcwarn.save(warn);
            } catch (IOException e) {
              sender.sendMessage(TITLE + ChatColor.RED + "Warn canceled due to an " + ChatColor.RED.toString() + ChatColor.BOLD + "ERROR");
            }
            sender.sendMessage(TITLE + ChatColor.GRAY + "You warned: " + ChatColor.RED + playername);
          }
        } else {
          sender.sendMessage(TITLE + ChatColor.GRAY + "Command Use: /autoban warn <player>");
        }return false;
      }
      // Reverses the sender's own warning.
      if (args[0].equalsIgnoreCase("unwarn")) {
        if (args.length == 2) {
          String playername = args[1];
          if (playername.equalsIgnoreCase(sender.getName())) {
            sender.sendMessage(TITLE + ChatColor.RED + "You cannot unwarn yourself!");
            return false;
          }
          File unwarn = new File("plugins/AutoBan/" + playername + ".yml");
          FileConfiguration fcunwarn = YamlConfiguration.loadConfiguration(unwarn);
          // Nothing is created for unknown players.
          if (!unwarn.exists()) {
            sender.sendMessage(TITLE + ChatColor.RED + "You cannot unwarn this Player!");
          } else if (fcunwarn.contains("WarnedBy." + sender.getName())) {
            // Only runs when this sender has a WarnedBy entry at all; a sender with none gets no
            // reply. A stored false means already unwarned.
            if ((!fcunwarn.getBoolean("WarnedBy." + sender.getName())) && (fcunwarn.getString("WarnedBy." + sender.getName()) != null)) {
              sender.sendMessage(TITLE + ChatColor.GRAY + "You already unwarned: " + ChatColor.RED + playername);
            } else {
              // Warned is one flag for the whole file, so it is set false here whatever other
              // senders' WarnedBy entries hold.
              fcunwarn.set("WarnedBy." + sender.getName(), false);
              fcunwarn.set("Warned", false);
              try {
                fcunwarn.save(unwarn);
              } catch (IOException e) {
                sender.sendMessage(TITLE + ChatColor.RED + "Unwarn canceled due to an " + ChatColor.RED.toString() + ChatColor.BOLD + "ERROR");
              }
              sender.sendMessage(TITLE + ChatColor.GRAY + "You unwarned: " + ChatColor.RED + playername);
            }
          }
        } else {
          sender.sendMessage(TITLE + ChatColor.GRAY + "Command Use: /autoban unwarn <player>");
        }return false;
      }

      // Toggles the Banned flag in the target's file, creating the file when needed.
      if (args[0].equalsIgnoreCase("ban")) {
        // With one argument there is no target; arguments after args[1] are ignored.
        if (args.length == 1) {
          sender.sendMessage(TITLE + ChatColor.GRAY + "Command Use: /autoban ban <player>");
          return false;
        }
        // Uses case-sensitive equals, unlike the other self checks, so Steve banning "steve"
        // passes this check.
        if (args[1].equals(sender.getName())) {
          sender.sendMessage(TITLE + ChatColor.RED + "You cannot ban yourself!");
          return false;
        }

        String playername = args[1];
        File ban = new File("plugins/AutoBan/" + playername + ".yml");
        FileConfiguration fcban = YamlConfiguration.loadConfiguration(ban);
        if (ban.exists()) {
          // Already banned: this call unbans, clearing Banned and resetting WarningNumber to 0.
          if (fcban.getBoolean("Banned")) {
            sender.sendMessage(TITLE + ChatColor.YELLOW + "You " + ChatColor.GREEN + "(" + sender.getName() + ")" + ChatColor.GRAY + " auto-unbanned " + ChatColor.RED + playername);
            fcban.set("Banned", false);
            fcban.set("WarningNumber", 0);
            try {
              fcban.save(ban);
            }
            catch (IOException e)
            {
            }
            return false;
          }
          // Not banned yet: only Banned is set, and the other keys keep their values.
          sender.sendMessage(TITLE + ChatColor.YELLOW + "You " + ChatColor.GREEN + "(" + sender.getName() + ")" + ChatColor.GRAY + " auto-banned " + ChatColor.RED + playername);
          fcban.set("Banned", true);
          try {
            fcban.save(ban);
          }
          catch (IOException e)
          {
          }
          return false;
        }

        // New file: the sections are created empty and only Banned gets a value, so Reports reads
        // as 0 later. No Name key on this path, and the save itself writes the file.
        sender.sendMessage(TITLE + ChatColor.YELLOW + "You " + ChatColor.GREEN + "(" + sender.getName() + ")" + ChatColor.GRAY + " auto-banned " + ChatColor.RED + playername);
        fcban.createSection("Reports");
        fcban.createSection("ReportedBy");
        fcban.createSection("ReportNotes");
        fcban.createSection("KnowsReported");
        fcban.createSection("KnowsWarned");
        fcban.createSection("Warned");
        fcban.createSection("WarnedBy");
        fcban.createSection("WarnPlayerInfo");
        fcban.createSection("WarningNumber");
        fcban.createSection("Banned");
        fcban.set("Banned", true);
        try {
          fcban.save(ban);
        }
        catch (IOException e)
        {
        }
        return false;
      }
      // First argument not recognised by any branch.
      sender.sendMessage(TITLE + ChatColor.GRAY + "You can use " + ChatColor.RED + "/autoban help" + ChatColor.GRAY + " to see the help information!");
    }
    else
    {
      // Console branch: the same subcommands, with no permission gate and with config creation.
      if (commandLabel.equalsIgnoreCase("autoban")) {
        // The console is the only sender that creates config.yml. It asks the plugin to copy and
        // save its default config, then returns without handling any arguments, so the first
        // console call only sets things up.
        File config = new File("plugins/AutoBan/config.yml");
        if (!config.exists()) {
          sender.sendMessage(TITLE + ChatColor.GRAY + "Config Created!");
          plugin.getConfig().options().copyDefaults(true);
          plugin.saveDefaultConfig();
          return false;
        }
        if (args.length == 0) {
          sender.sendMessage(TITLE + ChatColor.GRAY + "You can use " + ChatColor.RED + "/autoban help" + ChatColor.GRAY + " to see the help information!");
          return false;
        }

        if (args[0].equalsIgnoreCase("help")) {
          sender.sendMessage(ChatColor.RED + ChatColor.BOLD.toString() + "======" + " AUTO-BAN COMMANDS" + "======");
          sender.sendMessage(ChatColor.RED + "/autoban report <player>");
          sender.sendMessage(ChatColor.RED + "/autoban unreport <player>");
          sender.sendMessage(ChatColor.RED + "/autoban reportnote <player> <note>");
          sender.sendMessage(ChatColor.RED + "");
          sender.sendMessage(ChatColor.RED + "/autoban permission <player>");
          sender.sendMessage(ChatColor.RED + "/autoban warn <player>");
          sender.sendMessage(ChatColor.RED + "/autoban unwarn <player>");
          sender.sendMessage(ChatColor.RED + "/autoban ban <player>");
          return false;
        }

        // Uses the console's own name as the file name, so it only acts if a file with that name
        // exists.
        if (args[0].equalsIgnoreCase("warning")) {
          if (args.length == 2) {
            File yml = new File("plugins/AutoBan/" + sender.getName() + ".yml");
            FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);

            if (yml.exists())
            {
                int MaxReports = plugin.getConfig().getInt("MaxReports");
              // Here only Reports decides, unlike the player branch, which also accepts an answer
              // once WarningNumber reaches MaxWarningNumber.
              if (fc.getInt("Reports") >= MaxReports) {
                if (args[1].equalsIgnoreCase("accept")) {
                  fc.createSection("WarnPlayerInfo");
                  fc.set("WarnPlayerInfo.Status", "Accepted");
                  fc.set("WarnPlayerInfo.[1]", "Knows that it has not offended the Rules");
                  fc.set("WarnPlayerInfo.[2]", "Can not be banned by AUTO-BAN");
                  fc.set("WarnPlayerInfo.[3]", "OP's may ban this Player");
                  try {
                    fc.save(yml);
                  }
                  catch (IOException e)
                  {
                  }
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + ChatColor.BOLD.toString() + "=========== AUTO-BAN WARNING INFO ===========");
                  sender.sendMessage(ChatColor.RED + "You're reported for " + ChatColor.GRAY + fc.getInt("Reports") + " Times" + ChatColor.RED + " > Max Reports: " + ChatColor.GRAY + plugin.getConfig().getInt("MaxReports") + " Times");
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + "You did send the command: " + ChatColor.GRAY + "/autoban warning accept");
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + "-  You think you have " + ChatColor.GRAY + "not offended the rules!");
                  sender.sendMessage(ChatColor.RED + "-  You will " + ChatColor.GRAY + "not be banned " + ChatColor.RED + "by AUTO-BAN!");
                  sender.sendMessage(ChatColor.RED + "-  If you now get banned by an OP it's " + ChatColor.GRAY + "permanent");
                  sender.sendMessage(ChatColor.RED + "");
                }
                if (args[1].equalsIgnoreCase("deny")) {
                  fc.createSection("WarnPlayerInfo");
                  fc.set("WarnPlayerInfo.Status", "Denied");
                  fc.set("WarnPlayerInfo.[1]", "Doesn't know or did offend the Rules");
                  fc.set("WarnPlayerInfo.[2]", "Can be banned by AUTO-BAN");
                  try {
                    fc.save(yml);
                  }
                  catch (IOException e)
                  {
                  }
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + ChatColor.BOLD.toString() + "=========== AUTO-BAN WARNING INFO ===========");
                  sender.sendMessage(ChatColor.RED + "You're reported for " + ChatColor.GRAY + fc.getInt("Reports") + " Times" + ChatColor.RED + " > Max Reports: " + ChatColor.GRAY + plugin.getConfig().getInt("MaxReports") + " Times");
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + "You did send the command: " + ChatColor.GRAY + "/autoban warning deny");
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + "-  You don't know or you did " + ChatColor.GRAY + "offend the rules!");
                  sender.sendMessage(ChatColor.RED + "-  You can " + ChatColor.GRAY + "be banned " + ChatColor.RED + "by AUTO-BAN!");
                  sender.sendMessage(ChatColor.RED + "");
                  sender.sendMessage(ChatColor.RED + "");
                }
              }
              else {
                // Unlike the player branch, this path replies when the count is under the limit.
                sender.sendMessage(TITLE + ChatColor.RED + "You have not been warned!");
              }
            }
          }
          else
          {
            // One argument, or three and more: same screen and KnowsWarned write as the player
            // branch.
            File yml = new File("plugins/AutoBan/" + sender.getName() + ".yml");
            FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);

            if (yml.exists()) {
              fc.set("KnowsWarned", true);
              try
              {
                fc.save(yml);
              }
              catch (IOException e)
              {
              }
              int MaxReports = plugin.getConfig().getInt("MaxReports");
              if (fc.getInt("Reports") >= MaxReports) {
                // Records the console's name in the same shared map the player branch writes to.
                AUTO_warn.StopReportWarning.put(sender.getName(), true);
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + ChatColor.BOLD.toString() + "=========== AUTO-BAN WARNING INFO ===========");
                sender.sendMessage(ChatColor.RED + "You're reported for " + ChatColor.GRAY + fc.getInt("Reports") + " Times" + ChatColor.RED + " > Max Reports: " + ChatColor.GRAY + plugin.getConfig().getInt("MaxReports") + " Times");
                sender.sendMessage(ChatColor.RED + "When you send the command: " + ChatColor.GRAY + "/autoban warning accept");
                sender.sendMessage(ChatColor.RED + "-  You think you have " + ChatColor.GRAY + "not offended the rules!");
                sender.sendMessage(ChatColor.RED + "-  You will " + ChatColor.GRAY + "not be banned " + ChatColor.RED + "by AUTO-BAN!");
                sender.sendMessage(ChatColor.RED + "-  If you now get banned by an OP it's " + ChatColor.GRAY + "permanent");
                sender.sendMessage(ChatColor.RED + "");
                sender.sendMessage(ChatColor.RED + "When you send the command: " + ChatColor.GRAY + "/autoban warning deny");
                sender.sendMessage(ChatColor.RED + "-  You don't know or you did " + ChatColor.GRAY + "offend the rules!");
                sender.sendMessage(ChatColor.RED + "-  You can " + ChatColor.GRAY + "be banned " + ChatColor.RED + "by AUTO-BAN!");
              }
              else
              {
                sender.sendMessage(TITLE + ChatColor.RED + "You have not been warned!");
              }
            }
          }
          return false;
        }

        // Same report handling as for players.
        if (args[0].equalsIgnoreCase("report")) {
          if (args.length == 2) {
            String playername = args[1];

            if (playername.equalsIgnoreCase(sender.getName())) {
              sender.sendMessage(TITLE + ChatColor.RED + "You cannot report yourself!");
              return false;
            }

            // Target file directly under plugins/AutoBan, vetted by the folder check.
            File yml = new File("plugins/AutoBan/" + playername + ".yml");
            FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);
            if (!yml.exists())
            {
              yml.setReadable(true);
              yml.setReadOnly();
              yml.setWritable(true);
              yml.canWrite();
              try {
                yml.createNewFile();
              } catch (IOException e) {
                sender.sendMessage(TITLE + ChatColor.RED + "Report canceled due to an " + ChatColor.RED.toString() + ChatColor.BOLD + "ERROR");
              }
              fc.createSection("Name");
              fc.set("Name", playername);
              fc.createSection("Reports");
              fc.createSection("ReportedBy");
              fc.createSection("ReportNotes");
              fc.createSection("KnowsReported");
              fc.createSection("KnowsWarned");
              fc.createSection("Warned");
              fc.createSection("WarnedBy");
              fc.createSection("WarnPlayerInfo");
              fc.createSection("WarningNumber");
              fc.createSection("Banned");

              // First report counted at creation, as in the player branch.
              fc.set("Reports", 1);
              fc.set("ReportedBy." + sender.getName(), true);
              fc.set("KnowsReported", false);
              fc.set("Warned", false);
              fc.set("KnowsWarned", false);
              fc.set("WarningNumber", 0);
              fc.set("Banned", false);
              try {
                fc.save(yml);
              } catch (IOException e) {
                sender.sendMessage(TITLE + ChatColor.RED + "Report canceled due to an " + ChatColor.RED.toString() + ChatColor.BOLD + "ERROR");
                return false;
              }
              sender.sendMessage(TITLE + ChatColor.GRAY + "You reported: " + ChatColor.RED + playername);
            } else if ((fc.getBoolean("ReportedBy." + sender.getName())) && (fc.getString("ReportedBy." + sender.getName()) != null)) {
              sender.sendMessage(TITLE + ChatColor.GRAY + "You already reported: " + ChatColor.RED + playername);
            } else {
              // Increment: a missing Reports reads 0 and becomes 1.
              int reports = fc.getInt("Reports");
              fc.set("Reports", reports + 1);
              fc.set("ReportedBy." + sender.getName(), true);
              try {
                fc.save(yml);
              } catch (IOException e) {
                sender.sendMessage(TITLE + ChatColor.RED + "Report canceled due to an " + ChatColor.RED.toString() + ChatColor.BOLD + "ERROR");
                return false;
              }
              sender.sendMessage(TITLE + ChatColor.GRAY + "You reported: " + ChatColor.RED + playername);
            }
          } else {
            sender.sendMessage(TITLE + ChatColor.GRAY + "Command Use: /autoban report <player>");
          }
          return false;
        }
        else if (args[0].equalsIgnoreCase("unreport")) {
          // Same unreport handling as for players.
          if (args.length == 2) {
            String playername = args[1];

            if (playername.equalsIgnoreCase(sender.getName())) {
              sender.sendMessage(TITLE + ChatColor.RED + "You cannot unreport yourself!");
              return false;
            }

            File yml = new File("plugins/AutoBan/" + playername + ".yml");
            FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);
            // The else below belongs to this outer if, as in the player branch.
            if (fc.getBoolean("ReportedBy." + sender.getName()))
              if (!yml.exists()) {
                sender.sendMessage(TITLE + ChatColor.RED + "You cannot unreport this Player!");
              }
              else {
                // Entry kept as false; the count goes down by one.
                fc.set("ReportedBy." + sender.getName(), false);
                int reports = fc.getInt("Reports");
                fc.set("Reports", reports - 1);
                try {
                  fc.save(yml);
                } catch (IOException e) {
                  sender.sendMessage(TITLE + ChatColor.RED + "Report canceled due to an " + ChatColor.RED.toString() + ChatColor.BOLD + "ERROR");
                }
                sender.sendMessage(TITLE + ChatColor.GRAY + "You unreported: " + ChatColor.RED + playername);
              }
            else {
              sender.sendMessage(TITLE + ChatColor.GRAY + "You already unreported: " + ChatColor.RED + playername);
            }
          } else {
            sender.sendMessage(TITLE + ChatColor.GRAY + "Command Use: /autoban unreport <player>");
          }
          return false;
        }
      }
      // Guards args[0] for labels other than autoban, where an empty argument list can reach this
      // point.
      if (args.length >= 1) {
        // Same note handling as for players: one to eight words taken from args[2] onward.
        if (args[0].equalsIgnoreCase("reportnote")) {
          if (args.length >= 3) {
            String playername = args[1];

            if (playername.equalsIgnoreCase(sender.getName())) {
              sender.sendMessage(TITLE + ChatColor.RED + "You cannot report notes into your own file!");
              return false;
            }

            // Target must already have a file.
            File yml = new File("plugins/AutoBan/" + playername + ".yml");
            FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);
            if (!yml.exists()) {
              sender.sendMessage(TITLE + ChatColor.RED + "You cannot add a Report note to this Player");
              return false;
            }

            // One word of note.
            if (args.length == 3) {
              sender.sendMessage(TITLE + ChatColor.GRAY + "Report note added to: " + ChatColor.RED + playername);
              String note1 = args[2];
              fc.set("ReportNotes." + sender.getName(), note1);
              try {
                fc.save(yml);
              }
              catch (IOException e)
              {
              }
            }
            else if (args.length == 4) {
              sender.sendMessage(TITLE + ChatColor.GRAY + "Report note added to: " + ChatColor.RED + playername);
              String note1 = args[2];
              String note2 = args[3];
              fc.set("ReportNotes." + sender.getName(), note1 + " " + note2);
              try {
                fc.save(yml);
              }
              catch (IOException e)
              {
              }
            }
            else if (args.length == 5) {
              sender.sendMessage(TITLE + ChatColor.GRAY + "Report note added to: " + ChatColor.RED + playername);
              String note1 = args[2];
              String note2 = args[3];
              String note3 = args[4];
              fc.set("ReportNotes." + sender.getName(), note1 + " " + note2 + " " + note3);
              try {
                fc.save(yml);
              }
              catch (IOException e)
              {
              }
            }
            else if (args.length == 6) {
              sender.sendMessage(TITLE + ChatColor.GRAY + "Report note added to: " + ChatColor.RED + playername);
              String note1 = args[2];
              String note2 = args[3];
              String note3 = args[4];
              String note4 = args[5];
              fc.set("ReportNotes." + sender.getName(), note1 + " " + note2 + " " + note3 + " " + note4);
              try {
                fc.save(yml);
              }
              catch (IOException e)
              {
              }
            }
            else if (args.length == 7) {
              sender.sendMessage(TITLE + ChatColor.GRAY + "Report note added to: " + ChatColor.RED + playername);
              String note1 = args[2];
              String note2 = args[3];
              String note3 = args[4];
              String note4 = args[5];
              String note5 = args[6];
              fc.set("ReportNotes." + sender.getName(), note1 + " " + note2 + " " + note3 + " " + note4 + " " + note5);
              try {
                fc.save(yml);
              }
              catch (IOException e)
              {
              }
            }
            else if (args.length == 8) {
              sender.sendMessage(TITLE + ChatColor.GRAY + "Report note added to: " + ChatColor.RED + playername);
              String note1 = args[2];
              String note2 = args[3];
              String note3 = args[4];
              String note4 = args[5];
              String note5 = args[6];
              String note6 = args[7];
              fc.set("ReportNotes." + sender.getName(), note1 + " " + note2 + " " + note3 + " " + note4 + " " + note5 + " " + note6);
              try {
                fc.save(yml);
              }
              catch (IOException e)
              {
              }
            }
            else if (args.length == 9) {
              sender.sendMessage(TITLE + ChatColor.GRAY + "Report note added to: " + ChatColor.RED + playername);
              String note1 = args[2];
              String note2 = args[3];
              String note3 = args[4];
              String note4 = args[5];
              String note5 = args[6];
              String note6 = args[7];
              String note7 = args[8];
              fc.set("ReportNotes." + sender.getName(), note1 + " " + note2 + " " + note3 + " " + note4 + " " + note5 + " " + note6 + " " + note7);
              try {
                fc.save(yml);
              }
              catch (IOException e)
              {
              }
            }
            else if (args.length == 10) {
              sender.sendMessage(TITLE + ChatColor.GRAY + "Report note added to: " + ChatColor.RED + playername);
              String note1 = args[2];
              String note2 = args[3];
              String note3 = args[4];
              String note4 = args[5];
              String note5 = args[6];
              String note6 = args[7];
              String note7 = args[8];
              String note8 = args[9];
              fc.set("ReportNotes." + sender.getName(), note1 + " " + note2 + " " + note3 + " " + note4 + " " + note5 + " " + note6 + " " + note7 + " " + note8);
              try {
                fc.save(yml);
              }
              catch (IOException e)
              {
              }
            }
            else
            {
              // More than eight words of note.
              sender.sendMessage(TITLE + ChatColor.RED + "Too much Arguments! " + ChatColor.GRAY + "Command Use: /autoban reportnote <player> <note>");
            }
          }
          else {
            sender.sendMessage(TITLE + ChatColor.GRAY + "Command Use: /autoban reportnote <player> <note>");
          } return false;
        }
        else if (args[0].equalsIgnoreCase("permission")) {
          // No gate here: this is how the first player gets a true entry in Permission.yml.
          if (args.length == 2) {
            String playername = args[1];
            // Same toggle as the player branch, but this path also creates Permission.yml when it
            // is absent.
            File yml = new File("plugins/AutoBan/Permission.yml");
            FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);
            if (yml.exists())
            {
              if (fc.getBoolean(playername)) {
                sender.sendMessage(TITLE + ChatColor.RED + "You removed the permission from " + ChatColor.GOLD + playername);

                fc.set(playername, false);
                try {
                  fc.save(yml);
                }
                catch (IOException e)
                {
                }
                return false;
              }
              sender.sendMessage(TITLE + ChatColor.RED + "You gave " + ChatColor.GOLD + playername + ChatColor.RED + " permission to use /autoban");

              fc.set(playername, true);
              try {
                fc.save(yml);
              }
              catch (IOException e)
              {
              }
              return false;
            }

            // First grant: the file does not exist yet and is created below.
            sender.sendMessage(TITLE + ChatColor.RED + "You gave " + ChatColor.GOLD + playername + ChatColor.RED + " permission to use /autoban");

            yml.setReadable(true);
            yml.setReadOnly();
            yml.setWritable(true);
            yml.canWrite();
            try {
              yml.createNewFile();
            }
            catch (IOException e)
            {
            }

            fc.set(playername, true);
            try {
              fc.save(yml);
            }
            catch (IOException e)
            {
            }
            return false;
          }
          sender.sendMessage(TITLE + ChatColor.GRAY + "Command Use: /autoban permission <player>");
          return false;
        }
        else if (args[0].equalsIgnoreCase("warn")) {
          // Same warn handling as for players.
          if (args.length == 2) {
            String playername = args[1];
            if (playername.equalsIgnoreCase(sender.getName())) {
              sender.sendMessage(TITLE + ChatColor.RED + "You cannot warn yourself!");
              return false;
            }
            File yml = new File("plugins/AutoBan/" + playername + ".yml");
            FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);
            if (!yml.exists()) {
              yml.setReadable(true);
              yml.setReadOnly();
              yml.setWritable(true);
              yml.canWrite();
              try {
                yml.createNewFile();
              } catch (IOException e) {
                sender.sendMessage(TITLE + ChatColor.RED + "Warning canceled due to an " + ChatColor.RED.toString() + ChatColor.BOLD + "ERROR");
              }
              // Unlike the player branch, a new file created here also records the Name key.
              fc.createSection("Name");
              fc.set("Name", playername);
              fc.createSection("Reports");
              fc.createSection("ReportedBy");
              fc.createSection("ReportNotes");
              fc.createSection("KnowsReported");
              fc.createSection("KnowsWarned");
              fc.createSection("Warned");
              fc.createSection("WarnedBy." + sender.getName());
              fc.createSection("WarnPlayerInfo");
              fc.createSection("WarningNumber");
              fc.createSection("Banned");

              fc.set("Reports", 0);
              fc.set("KnowsReported", false);
              fc.set("Warned", true);
              fc.set("WarnedBy." + sender.getName(), true);
              fc.set("KnowsWarned", false);
              fc.set("WarningNumber", 0);
              fc.set("Banned", false);
              try {
                fc.save(yml);
              } catch (IOException e) {
                sender.sendMessage(TITLE + ChatColor.RED + "Warning canceled due to an " + ChatColor.RED.toString() + ChatColor.BOLD + "ERROR");
              }
              sender.sendMessage(TITLE + ChatColor.GRAY + "You warned: " + ChatColor.RED + playername);
            } else if ((fc.getBoolean("WarnedBy." + sender.getName())) && (fc.getString("WarnedBy." + sender.getName()) != null)) {
              sender.sendMessage(TITLE + ChatColor.GRAY + "You already warned: " + ChatColor.RED + playername);
            } else {
              // Re-warn after an unwarn, or a first warn on an existing file.
              fc.set("WarnedBy." + sender.getName(), true);
              fc.set("Warned", true);
              try {
                fc.save(yml);
              } catch (IOException e) {
                sender.sendMessage(TITLE + ChatColor.RED + "Warn canceled due to an " + ChatColor.RED.toString() + ChatColor.BOLD + "ERROR");
              }
              sender.sendMessage(TITLE + ChatColor.GRAY + "You warned: " + ChatColor.RED + playername);
            }
          } else {
            sender.sendMessage(TITLE + ChatColor.GRAY + "Command Use: /autoban warn <player>");
          }return false;
        }
        else if (args[0].equalsIgnoreCase("unwarn")) {
          // Same unwarn handling; silent when the console has no WarnedBy entry.
          if (args.length == 2) {
            String playername = args[1];
            if (playername.equalsIgnoreCase(sender.getName())) {
              sender.sendMessage(TITLE + ChatColor.RED + "You cannot unwarn yourself!");
              return false;
            }
            File yml = new File("plugins/AutoBan/" + playername + ".yml");
            FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);
            if (!yml.exists()) {
              sender.sendMessage(TITLE + ChatColor.RED + "You cannot unwarn this Player!");
            } else if (fc.contains("WarnedBy." + sender.getName())) {
              if ((!fc.getBoolean("WarnedBy." + sender.getName())) && (fc.getString("WarnedBy." + sender.getName()) != null)) {
                sender.sendMessage(TITLE + ChatColor.GRAY + "You already unwarned: " + ChatColor.RED + playername);
              } else {
                fc.set("WarnedBy." + sender.getName(), false);
                fc.set("Warned", false);
                try {
                  fc.save(yml);
                } catch (IOException e) {
                  sender.sendMessage(TITLE + ChatColor.RED + "Unwarn canceled due to an " + ChatColor.RED.toString() + ChatColor.BOLD + "ERROR");
                }
                sender.sendMessage(TITLE + ChatColor.GRAY + "You unwarned: " + ChatColor.RED + playername);
              }
            }
          } else {
            sender.sendMessage(TITLE + ChatColor.GRAY + "Command Use: /autoban unwarn <player>");
          }return false;
        }
        else if (args[0].equalsIgnoreCase("ban")) {
          // Same ban toggle as for players.
          if (args.length == 1) {
            sender.sendMessage(TITLE + ChatColor.GRAY + "Command Use: /autoban ban <player>");
            return false;
          }
          // Case-sensitive, as in the player branch.
          if (args[1].equals(sender.getName())) {
            sender.sendMessage(TITLE + ChatColor.RED + "You cannot ban yourself!");
            return false;
          }

          String playername = args[1];
          File yml = new File("plugins/AutoBan/" + playername + ".yml");
          FileConfiguration fc = YamlConfiguration.loadConfiguration(yml);
          if (yml.exists()) {
            // Unban clears the flag and resets WarningNumber to 0.
            if (fc.getBoolean("Banned")) {
              sender.sendMessage(TITLE + ChatColor.YELLOW + "You " + ChatColor.GREEN + "(" + sender.getName() + ")" + ChatColor.GRAY + " auto-unbanned " + ChatColor.RED + playername);
              fc.set("Banned", false);
              fc.set("WarningNumber", 0);
              try {
                fc.save(yml);
              }
              catch (IOException e)
              {
              }
              return false;
            }
            sender.sendMessage(TITLE + ChatColor.YELLOW + "You " + ChatColor.GREEN + "(" + sender.getName() + ")" + ChatColor.GRAY + " auto-banned " + ChatColor.RED + playername);
            fc.set("Banned", true);
            try {
              fc.save(yml);
            }
            catch (IOException e)
            {
            }
            return false;
          }

          sender.sendMessage(TITLE + ChatColor.YELLOW + "You " + ChatColor.GREEN + "(" + sender.getName() + ")" + ChatColor.GRAY + " auto-banned " + ChatColor.RED + playername);
          // A new file created here also records Name, unlike the player ban path.
          fc.createSection("Name");
          fc.set("Name", playername);
          fc.createSection("Reports");
          fc.createSection("ReportedBy");
          fc.createSection("ReportNotes");
          fc.createSection("KnowsReported");
          fc.createSection("KnowsWarned");
          fc.createSection("Warned");
          fc.createSection("WarnedBy");
          fc.createSection("WarnPlayerInfo");
          fc.createSection("WarningNumber");
          fc.createSection("Banned");
          fc.set("Banned", true);
          try {
            fc.save(yml);
          }
          catch (IOException e)
          {
          }
          return false;
        }
        else {
          // Unrecognised first argument.
          sender.sendMessage(TITLE + ChatColor.GRAY + "You can use " + ChatColor.RED + "/autoban help" + ChatColor.GRAY + " to see the help information!");
        }
      }
    }
    // Every path ends in false; Bukkit treats false as a failed use and sends the command's usage
    // text when one is set.
    return false;
  }
}
