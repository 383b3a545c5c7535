/*
 * Registers a /deathchance command tree and, at the end of every server tick, gives each player
 * whose block position changed a percentage chance of being killed. The command handlers write the
 * static deathChance and systemEnabled fields, and the tick check reads them. The check remembers
 * each player's last block position in a map. A player with no stored position is only recorded on
 * that tick. The command callback is registered in the constructor and the tick handler in
 * onInitialize.
 */
package chance.of;

import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChanceOfDeath implements ModInitializer {
    public static final String MOD_ID = "chanceofdeath";

    // Команда для настройки шанса
    public ChanceOfDeath() {
        // The dispatcher callback is attached when the instance is constructed, before
        // onInitialize runs, so the commands exist however early the entry point is created.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
        {
            // Создаём основную команду /deathchance
            var deathChanceCommand = class_2170.method_9247("deathchance");

            // Добавляем подкоманды для каждого значения шанса
            int[] allowedValues = {1, 5, 10, 20, 30, 40, 50, 60, 70, 80, 90, 99, 100};
            // Only these 13 literals exist as subcommands, so a value such as 25 is not accepted.
            // Each loop pass builds its own literal whose lambda captures that pass's value.
            for (int value : allowedValues) {
                // The requires predicate with level 2 guards every subcommand except status, so
                // anyone can query the state but only permitted sources can change it.
                deathChanceCommand.then(class_2170.method_9247(String.valueOf(value)).requires(source -> source.method_9259(2))
                        .executes(context ->
                        {
                            // Picking a chance also turns the system on, even if it was switched
                            // off with the off subcommand.
                            deathChance = value;
                            systemEnabled = true;
                            context.getSource().method_9226(() -> class_2561.method_30163("§aDeath Chance: " + value + "%, system enabled"), true);
                            context.getSource().method_9211().method_3760().method_43514(class_2561.method_30163("§6Death chance: " + value + "%, system enabled"), false);
                            return 1;
                        }));
            }

            deathChanceCommand.then(class_2170.method_9247("on").requires(source -> source.method_9259(2))
                    .executes(context ->
                    {
                        systemEnabled = true;
                        context.getSource().method_9226(() -> class_2561.method_30163("§aDeath System enabled"), true);
                        context.getSource().method_9211().method_3760().method_43514(class_2561.method_30163("§6Death System enabled"), false);
                        return 1;
                    }));

            deathChanceCommand.then(class_2170.method_9247("off").requires(source -> source.method_9259(2))
                    .executes(context ->
                    {
                        systemEnabled = false;
                        context.getSource().method_9226(() -> class_2561.method_30163("§aDeath System disabled"), true);
                        context.getSource().method_9211().method_3760().method_43514(class_2561.method_30163("§6Death System disabled"), false);
                        return 1;
                    }));

            // This branch has no requires guard and only reads the shared fields.
            deathChanceCommand.then(class_2170.method_9247("status")
                    .executes(context ->
                    {
                        if (systemEnabled) {
                            context.getSource().method_9226(() -> class_2561.method_30163("§aSystem enabled. Chance: " + deathChance + "%"), false);
                        } else {
                            context.getSource().method_9226(() -> class_2561.method_30163("§cSystem disabled"), false);
                        }
                        return 1;
                    }));

            deathChanceCommand.then(class_2170.method_9247("getbed").requires(source -> source.method_9259(2))
                    .executes(context ->
                    {
                        // Проверяем, что команду выполняет игрок
                        class_1297 source = context.getSource().method_9228();
                        // A non-player source, or a source with no entity, falls to the else
                        // branch and returns 0.
                        if (source instanceof class_3222 player) {
                            // Создаём стопку из одной кровати
                            class_1799 bedStack = new class_1799(class_1802.field_8789, 1);
                            // Пытаемся добавить стопку в инвентарь
                            if (player.method_31548().method_7394(bedStack)) {
                                // Если стопка поместилась, сообщаем об успехе
                                context.getSource().method_9226(() -> class_2561.method_30163("§aBed:Added"), false);
                            } else {
                                // Если не поместилось, выбрасываем стопку на землю
                                player.method_7328(bedStack, false);
                                context.getSource().method_9226(() -> class_2561.method_30163("§aBed: Dropped"), false);
                            }
                            return 1; // Успех
                        } else {
                            context.getSource().method_9213(class_2561.method_30163("§cError"));
                            return 0; // Ошибка
                        }
                    }));

            // Registration happens once, after every subcommand has been attached to the builder.
            dispatcher.register(deathChanceCommand);
        });
    }

    /**
     * One shared generator serves every roll on every tick.
     */
    private static final Random random = new Random();
    /**
     * Weak keys let a player's entry go away once nothing else holds that player object, so no
     * removal on disconnect is needed.
     */
    private final Map<class_1657, class_2338> lastPositions = new WeakHashMap<>();
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Read as a percentage out of 100 by the roll in checkPlayerMovement.
     */
    private static int deathChance = 10; // Шанс по умолчанию 10%
    private static boolean systemEnabled = true; // Система включена по умолчанию

    @Override
    public void onInitialize() {
        // Проверка движения игроков каждый тик
        ServerTickEvents.END_SERVER_TICK.register(server ->
        {
            // The player list is fetched fresh each tick, so players who join are picked up on the
            // next tick.
            var players = server.method_3760().method_14571();
            for (class_3222 player : players) {
                checkPlayerMovement(player);
            }
        });
    }

    private void checkPlayerMovement(class_3222 player) {
        // Positions are still stored while the system is off. Otherwise, on re-enabling, the move
        // made during the off period would count as one move and trigger a roll.
        if (!systemEnabled) {
            lastPositions.put(player, player.method_24515());
            return; // Выходим, если система выключена
        }

        // Only a change of block position counts, so movement inside one block never triggers a
        // roll.
        class_2338 currentPos = player.method_24515();
        class_2338 lastPos = lastPositions.get(player);

        // Проверка только если есть предыдущая позиция и произошло движение
        if (lastPos != null && !currentPos.equals(lastPos)) {
            // Генератор случайных чисел (0-99)
            if (random.nextInt(100) < deathChance) {
                // Reached when nextInt(100), which is 0 to 99, is below deathChance. With 10, the
                // draws 0 to 9 kill, which is 10 of 100. With 100, every move kills. With 1, only
                // a draw of 0 does.
                killPlayer(player);
            }
        }

        // Обновляем позицию игрока
        lastPositions.put(player, currentPos);
    }

    /**
     * The message is sent before the kill call, so it carries the chance that applied to this
     * roll.
     */
    private void killPlayer(class_3222 player) {
        // Сообщаем о смерти и убиваем игрока
        player.method_7353(class_2561.method_30163("§cYou died! Chance: " + deathChance + "%"), false);
        player.method_5768(player.method_51469());
    }

    // Геттеры для состояния системы
    public static int getDeathChance() {
        // The static getters expose the same fields the commands write, for reads from outside
        // this class.
        return deathChance;
    }

    public static boolean isSystemEnabled() {
        return systemEnabled;
    }

}
