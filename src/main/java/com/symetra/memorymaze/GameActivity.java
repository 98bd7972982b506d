/*
 * Runs one mode of a tile-memory game, chosen by the menu label passed in the intent. onCreate
 * calls initGame, which builds a boardSize×boardSize grid of buttons, gives each a distinct random
 * image, and picks countTilesForGame of them as questions. startGame shows the board for
 * durationOfBoardShow ms, then covers every tile and turns the questions into tappable tiles. The
 * player taps a question tile and then the matching image in a shuffled row below. An image
 * button's id is its tile id plus _DELIMETER, which is how an answer is matched. Finishing a game
 * leads through initNextGame and a dialog to startNextGame. Level, board size, tile counts and
 * scores are stored in SharedPreferences under keys suffixed with the mode, and are saved on pause
 * and destroy.
 */
package com.symetra.memorymaze;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.symetra.memorymaze.helper.AdClass;
import com.symetra.memorymaze.helper.GameAnimations;
import com.symetra.memorymaze.helper.GamePoints;
import com.symetra.memorymaze.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class GameActivity extends Activity {
    /**
     * Mode read from the intent extras in onCreate; it is appended to every per-mode preference
     * key, so it must be set before setupGame or saveGame run.
     */
    Util.LABELS selectedMenu;
    /**
     * Ids of every board button in row-major order, appended by prepareBoard. prepareBoard only
     * appends, so callers clear this list before rebuilding; otherwise old ids would stay mixed
     * with new ones.
     */
    private ArrayList<Integer> boardTiles = new ArrayList<>();

    /**
     * The board tiles picked as questions for the current game, countTilesForGame distinct ids
     * drawn from boardTiles.
     */
    private ArrayList<Integer> gameTiles = new ArrayList<>();
    /**
     * Questions not yet answered correctly. A copy of gameTiles is made at the start of each game
     * and on replay, and an entry is removed on each right answer; showTileHint draws from it.
     */
    private ArrayList<Integer> tilesRemainingToPlay = new ArrayList<>();
    private Context context;

    /**
     * Offset added to a board tile id to give its source-image button a separate id. For a tile id
     * of 5, the image button gets 10004, and subtracting the offset again recovers 5.
     */
    private static final int _DELIMETER = 9999;
    private SharedPreferences sharedPreferences;

    private AdClass adClass;
    private GameAnimations gameAnimations;
    private GamePoints gamePoints;

    /**
     * True from the moment a question tile is tapped until it is answered correctly or a new game
     * or replay starts. While false, image taps only show a prompt and doAction ignores every
     * button.
     */
    private boolean isReadyToPlay = false;
    private int boardSize;
    private int countTilesForGame;
    /**
     * Right answers in the current game; when it reaches countTilesForGame the game is complete.
     */
    private int countRightClicks;
    private int selectedTileToPlay;
    /**
     * score is kept per mode; overAllScore is stored under one key shared by all modes.
     * updateScore raises both together.
     */
    private long score, overAllScore;
    private int countLifesAvailable;
    /**
     * How long the uncovered board is shown, in ms. Normally it comes from getDuration; replay
     * shortens it until the next game recomputes it.
     */
    private int durationOfBoardShow;
    /**
     * Not saved to preferences, so every session starts counting games toward the next level from
     * zero.
     */
    private int countGamesPlayedOnThisBoard;
    private int currentGameLevel;
    private int countTotalTilesPlayed;
    private TableLayout tableContainer;
    /**
     * Maps board tile id to its image drawable. nextBoardImages keeps the values distinct, so each
     * image identifies exactly one tile.
     */
    private HashMap<Integer, Integer> imagesOnBoard = new HashMap<>();

    /**
     * Text shown by showNextGameDialog, set by initNextGame before the dialog opens.
     */
    private String stNextGameMessage = Util._EMPTY_TEXT;
    private Button btLives;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // gamePoints is created before AdClass because AdClass receives it. selectedMenu is read
        // before initGame because every saved value is looked up by a key built from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        context = this;
        gamePoints = new GamePoints(this, findViewById(R.id.btTotalGamePoints));
        adClass = new AdClass(this, gamePoints);
        adClass.showBannerAdd();
        sharedPreferences = this.getSharedPreferences(Util._PREF_NAME, Context.MODE_PRIVATE);
        gameAnimations = new GameAnimations(this);
        btLives = findViewById(R.id.btLives);
        selectedMenu = (Util.LABELS) getIntent().getExtras().get(Util.LABELS.SELECTED_MENU.toString());
        initGame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adClass.onPause();
        saveGame();

    }
    @Override
    protected void onResume() {
        super.onResume();
        adClass.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adClass.onDestroy();
        saveGame();

    }

    /**
     * Refreshes the lives counter on the btLives button; called after every change to
     * countLifesAvailable.
     */
    private void showLifes(){
        btLives.setText("Lifes: "+countLifesAvailable);
    }

   /**
    * Writes the values that setupGame reads back, under the same keys. commit writes
    * synchronously, which matters when this runs from onPause. countGamesPlayedOnThisBoard and the
    * lives count are not stored.
    */
   private void saveGame() {
        SharedPreferences.Editor editPreferences = sharedPreferences.edit();
        editPreferences.putLong(Util.LABELS.OVERALLSCORE.toString(), overAllScore);
        editPreferences.putInt(Util.LABELS.BOARD_SIZE.toString()+"_"+selectedMenu, boardSize);
        editPreferences.putInt(Util.LABELS.COUNTTILESFORGAME.toString()+"_"+selectedMenu, countTilesForGame);
        editPreferences.putInt(Util.LABELS.CURRENTGAMELEVEL.toString()+"_"+selectedMenu, currentGameLevel);
        editPreferences.putInt(Util.LABELS.TOTALTILESPLAYED.toString()+"_"+selectedMenu, countTotalTilesPlayed);
        editPreferences.putLong(Util.LABELS.SCORE+"_"+selectedMenu, score);
        editPreferences.commit();
    }

    /**
     * Dialog shown between games. It cannot be cancelled, so the player must pick Next, which
     * starts a new game, or Quit, which goes through onBackPressed to the results dialog.
     */
    private void showNextGameDialog() {
        final Dialog nextGameDialog = new Dialog(context, R.style.StyleDialog);
        nextGameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nextGameDialog.setCancelable(false);
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 50, 20, 20);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setPadding(50, 100, 50, 100);
        TextView textDescription = new TextView(context, null, android.R.attr.textAppearanceLarge);
        textDescription.setText(stNextGameMessage);
        textDescription.setTextColor(Color.parseColor("#303F9F"));
        textDescription.setGravity(Gravity.CENTER);
        textDescription.setTextSize(25);
        linearLayout.addView(textDescription);
        Button btOk = new Button(context);
        btOk.setText(getString(R.string.msgNext));
        btOk.setBackgroundResource(R.drawable.tilelayout);
        btOk.setTextColor(Color.WHITE);
        btOk.setTextSize(Util._FONT_SIZE);
        btOk.setPadding(Util._PADDING, Util._PADDING, Util._PADDING, Util._PADDING);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextGameDialog.dismiss();
                startNextGame();
            }
        });

        Button btQuit = new Button(context);
        btQuit.setText(getString(R.string.msgQuit));
        btQuit.setBackgroundResource(R.drawable.tilelayout);
        btQuit.setTextColor(Color.WHITE);
        btQuit.setTextSize(Util._FONT_SIZE);
        btQuit.setPadding(Util._PADDING, Util._PADDING, Util._PADDING, Util._PADDING);
        btQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextGameDialog.dismiss();
                onBackPressed();
            }
        });

        // Progress toward the level as a whole percent, using integer division. It is 0 only when
        // no game has yet been counted on this level, which is right after initNextGame has
        // completed a level and reset the count.
        final int progressCount = (countGamesPlayedOnThisBoard * 100 / Util._GAMES_LIMIT_ON_A_BOARD);

        TextView textLable = new TextView(this);
        textLable.setTextSize(Util._FONT_SIZE);
        textLable.setText("Level " + currentGameLevel + " - Game " + countGamesPlayedOnThisBoard + "/5");
        linearLayout.addView(textLable);
        ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        progressBar.setMax(Util._GAMES_LIMIT_ON_A_BOARD);
        progressBar.setProgress(countGamesPlayedOnThisBoard);
        linearLayout.addView(progressBar);

        // The bonus link is offered only when a reward video is already loaded. Right after a
        // level it asks for 50, elsewhere for 20. The link hides itself after one tap, so one
        // dialog can show at most one video.
        if (adClass.isRewardVideoLoaded()) {
            TextView textLabel = new TextView(this, null, 0, android.R.style.TextAppearance_Medium);
            textLabel.setGravity(Gravity.CENTER);
            textLabel.setTextColor(Color.BLUE);
            textLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (progressCount == 0) {
                        adClass.showRewardVideoAd(50);
                    } else {
                        adClass.showRewardVideoAd(20);
                    }
                    view.setVisibility(View.INVISIBLE);
                }
            });
            if (progressCount == 0) {
                // The 25 in this text matches the coins that initNextGame grants for finishing a
                // level.
                textLabel.setText(Html.fromHtml("You earn 25<br><a><i><u>Get +2X extra with video</u></i></a><br><br>"));
            } else {
                textLabel.setText(Html.fromHtml("<a><i><u>Get +20 bonus with video</u></i></a>"));
            }
            linearLayout.addView(textLabel);
        }

        LinearLayout linearLayoutButtons = new LinearLayout(context);
        linearLayoutButtons.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutButtons.setGravity(Gravity.CENTER);
        linearLayoutButtons.addView(btOk, layoutParams);
        linearLayoutButtons.addView(btQuit, layoutParams);
        linearLayout.addView(linearLayoutButtons);
        nextGameDialog.setContentView(linearLayout);
        nextGameDialog.show();
    }

    /**
     * Method to show any game message with Toast.
     */
    private void showGameMessage(String msgText) {
        Toast.makeText(this, msgText, Toast.LENGTH_SHORT).show();
    }

    /**
     * Method to Initialize Game with random values
     */
    private void initGame() {
        setupGame();
        showLifes();
        prepareBoard();
        nextBoardImages();
        updateScoreBoard();
        gamePoints.addOrRemovePoints(0);// Just to update to show in the screen.
        if (sharedPreferences.getBoolean(Util.LABELS.OPEN_FIRST_TIME.toString(), true)) {
            showGameGuide();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(Util.LABELS.OPEN_FIRST_TIME.toString(), false);
            editor.commit();
        } else {
            startGame();
        }
    }

    /**
     * Initialize values and load from savedState if available.
     */
    private void setupGame() {
        // Each saved value falls back to the mode's default from Util when missing. Lives always
        // reset to the per-game limit, and durationOfBoardShow is computed only after boardSize is
        // loaded, because getDuration reads it.
        boardSize = sharedPreferences.getInt(Util.LABELS.BOARD_SIZE.toString()+"_"+selectedMenu, Util.getBoardSize(selectedMenu));
        countTilesForGame = sharedPreferences.getInt(Util.LABELS.COUNTTILESFORGAME.toString()+"_"+selectedMenu, Util.getNextCountTilesForGame(selectedMenu));
        countGamesPlayedOnThisBoard = 0;
        currentGameLevel = sharedPreferences.getInt(Util.LABELS.CURRENTGAMELEVEL.toString()+"_"+selectedMenu, 1);
        countTotalTilesPlayed = sharedPreferences.getInt(Util.LABELS.TOTALTILESPLAYED.toString()+"_"+selectedMenu, 0);
        score = sharedPreferences.getLong(Util.LABELS.SCORE.toString()+"_"+selectedMenu, 0);
        overAllScore = sharedPreferences.getLong(Util.LABELS.OVERALLSCORE.toString(), 0);
        boardTiles.clear();
        durationOfBoardShow = getDuration();
        countLifesAvailable = Util._LIMIT_LIFES_PER_GAME;
    }
    /**
     * Writes level, total tiles played and score into their text views; call it after any of the
     * three changes.
     */
    private void updateScoreBoard() {
        ((TextView) findViewById(R.id.textLevel)).setText("" + currentGameLevel);
        ((TextView) findViewById(R.id.textTiles)).setText("" + countTotalTilesPlayed);
        ((TextView) findViewById(R.id.textScore)).setText("" + score);
    }

    /**
     * Cell size is the screen width divided by boardSize + 1, plus a bump that shrinks as the
     * board grows. For example, 1080 px wide with boardSize 4 gives 1080/5 = 216, plus 22, so 238.
     * Boards of 10 or more get no bump.
     */
    private void prepareBoard() {
        int screenWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        int newsize = (screenWidth) / (boardSize + 1);
        tableContainer = findViewById(R.id.tableContainer);
        tableContainer.removeAllViews();
        tableContainer.setBackgroundResource(R.drawable.boardlayout);
        tableContainer.setPadding(2, 2, 2, 2);
        tableContainer.setBackgroundColor(Util._COLOR_BOARD_BG);
        if (boardSize < 6) {
            newsize = newsize + 22;
        } else if (boardSize < 8) {
            newsize = newsize + 10;
        } else if (boardSize < 10) {
            newsize = newsize + 5;
        }
        TableRow.LayoutParams childParams = new TableRow.LayoutParams(newsize, newsize);
        childParams.setMargins(Util._MARGIN, Util._MARGIN, Util._MARGIN, Util._MARGIN);
        for (int rows = 0; rows < boardSize; rows++) {
            TableRow tr1 = new TableRow(this);
            tr1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tr1.setGravity(Gravity.CENTER);
            tableContainer.addView(tr1);
            for (int columns = 0; columns < boardSize; columns++) {

                Button button = new Button(this);
                // Each button's id comes from its row and column and is also recorded in
                // boardTiles. The LinearLayout wrapped around the button is the frame whose
                // background later marks selection.
                int btID = Util.makeID(rows, columns);
                boardTiles.add(btID);
                button.setId(btID);
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setBackgroundResource(R.drawable.tilelayout);
                linearLayout.setPadding(15, 15, 15, 15);
                linearLayout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                tr1.addView(linearLayout, childParams);
            }
        }
    }

    /**
     * Puts the plain frame back on every question tile, so only the tile tapped last stays
     * highlighted.
     */
    private void resetTable() {
        for (int i = 0; i < gameTiles.size(); i++) {
            LinearLayout ll = (LinearLayout) findViewById(gameTiles.get(i)).getParent();
            ll.setBackgroundResource(R.drawable.tilelayout);
        }
    }
    /**
     * Starts game and displays random images of all tiles on the board first and proceed with game questions.
     */
    private void startGame() {
        Util.shareAnalytics(this,selectedMenu+"_"+boardSize, selectedMenu+"_"+boardSize);

        // Two timers run together. The delayed runnable covers the board after delay ms, and the
        // countdown runnable lowers the bar by 50 every 50 ms. With a delay of 10000, about 200
        // ticks empty the bar in about the same 10 s.
        final int delay = durationOfBoardShow;
        final ProgressBar progressBarTimer = findViewById(R.id.progressBarTimer);
        progressBarTimer.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        progressBarTimer.setMax(delay);
        progressBarTimer.setProgress(delay);
        progressBarTimer.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every board tile is covered and disabled first; only the question tiles are then
                // re-enabled with the question image, so non-question tiles cannot be tapped.
                for (int i = 0; i < boardTiles.size(); i++) {
                    Button btQuestion = findViewById(boardTiles.get(i));
                    btQuestion.setBackgroundResource(R.drawable.tilelayout);
                    btQuestion.setEnabled(false);
                }
                for (int i = 0; i < gameTiles.size(); i++) {
                    final Button btQuestion = findViewById(gameTiles.get(i));
                    btQuestion.setEnabled(true);
                    btQuestion.setBackgroundResource(R.drawable.question);
                    btQuestion.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Tapping a question tile only selects it: it records the id for
                            // onBoardImageSelected, permits image taps, and highlights this frame
                            // after clearing the others.
                            isReadyToPlay = true;
                            selectedTileToPlay = view.getId();
                            resetTable();
                            ((LinearLayout) view.getParent()).setBackgroundResource(R.drawable.selectedtilelayout);
                        }
                    });
                }
                progressBarTimer.setVisibility(View.INVISIBLE);
            }
        }, delay);
        runnableTimer = new Runnable() {
            @Override
            public void run() {
                // The countdown stops and sets 0 once the next step would reach zero or less,
                // rather than going negative.
                if (progressBarTimer.getProgress() - 50 > 0) {
                    progressBarTimer.setProgress(progressBarTimer.getProgress() - 50);
                    handlerTimer.postDelayed(runnableTimer, 50);
                } else {
                    progressBarTimer.setProgress(0);
                    handlerTimer.removeCallbacks(runnableTimer);
                }
            }
        };
        handlerTimer.postDelayed(runnableTimer, 1);
    }

    /**
     * runnableTimer is replaced on every startGame call, and handlerTimer is shared, so the
     * countdown posts itself again through these fields.
     */
    Runnable runnableTimer = null;
    Handler handlerTimer = new Handler();

    private void startNextGame() {
        countRightClicks = 0;
        // A game left by Back or game over keeps its selection and open question tiles; neither
        // plays in the new game.
        isReadyToPlay = false;
        for (int tile : tilesRemainingToPlay) {
            findViewById(tile).setEnabled(false);
        }
        // Recomputed because replay may have left a shorter duration in place.
        durationOfBoardShow = getDuration();
        nextBoardImages();
        startGame();
    }

    /**
     * 5 s for boards up to 3 wide, 10 s up to 6 wide, 15 s for anything larger.
     */
    private int getDuration() {
        int duration = 5000;
        if (boardSize <= 3) {
            duration = 5000;
        } else if (boardSize <= 6) {
            duration = 10000;
        } else {
            duration = 15000;
        }
        return duration;
    }

    /**
     * Changes level if all questions are answered.
     */
    private void initNextGame() {
        // Called 500 ms after the last question of a game is answered. Each finished game counts
        // toward _GAMES_LIMIT_ON_A_BOARD. Reaching that limit adds one question tile, raises the
        // level and grants 25 coins.
        adClass.showInterstitialAdd(boardSize, countTilesForGame);
        Util.gameBoards.submitGameScore(selectedMenu, score, overAllScore);
        countGamesPlayedOnThisBoard++;
        stNextGameMessage = getString(R.string.msgYouMadeIt);
        if (countGamesPlayedOnThisBoard == Util._GAMES_LIMIT_ON_A_BOARD) {
            countTilesForGame++;
            currentGameLevel++;
            countGamesPlayedOnThisBoard = 0;
            stNextGameMessage = getString(R.string.msgCongratulations);
            updateScoreBoard();
            gamePoints.addOrRemovePoints(25);
        }
        // Once every tile would be a question, the board grows by one in each direction and the
        // question count goes back to the mode's starting value. For example, a 3×3 board has 9
        // tiles, so at 9 questions it becomes 4×4 with 16. The board is rebuilt here, but new
        // images are loaded only when startNextGame runs.
        if (countTilesForGame == boardTiles.size()) {
            boardSize++;
            countTilesForGame = Util.getNextCountTilesForGame(selectedMenu);
            countGamesPlayedOnThisBoard = 0;
            boardTiles.clear();
            prepareBoard();
            stNextGameMessage = getString(R.string.msgCongratulations) + " with new table";
        }
        showNextGameDialog();

    }

    /**
     * Loads new image tiles on the board with questions.
     */
    private void nextBoardImages() {
        // Each tile draws random images until it gets one not yet on the board. The loop ends only
        // if Util.images holds at least as many distinct images as the board has tiles.
        imagesOnBoard.clear();
        int randomIndex;
        for (int i = 0; i < boardTiles.size(); i++) {
            int tilePosition = boardTiles.get(i);
            int imagePos;
            do {
                randomIndex = new Random().nextInt(Util.images.size());
                imagePos = Util.images.get(randomIndex);
            } while (imagesOnBoard.containsValue(imagePos));
            imagesOnBoard.put(tilePosition, imagePos);
            Button button = findViewById(tilePosition);
            button.setBackgroundResource(imagesOnBoard.get(tilePosition));
            LinearLayout ll = (LinearLayout) button.getParent();
            ll.setBackgroundResource(R.drawable.tilelayout);
        }
        gameTiles.clear();
        int p = 0;
        // Question tiles are picked the same way, by redrawing on duplicates. This ends only if
        // countTilesForGame is at most the number of board tiles.
        while (p < countTilesForGame) {
            randomIndex = new Random().nextInt(boardTiles.size());
            int value = boardTiles.get(randomIndex);
            if (!gameTiles.contains(value)) {
                gameTiles.add(value);
                p++;
            }
        }

        // A new list rather than a cleared one, because replay also replaces this list with its
        // own copy.
        tilesRemainingToPlay = new ArrayList<>();
        tilesRemainingToPlay.addAll(gameTiles);

        Integer[] tiles = imagesOnBoard.keySet().toArray(new Integer[imagesOnBoard.size()]);
        LinearLayout layoutImageSources = findViewById(R.id.layoutImageSources);
        layoutImageSources.removeAllViews();
        TableRow.LayoutParams childParams = new TableRow.LayoutParams(140, 140);
        childParams.setMargins(Util._MARGIN, Util._MARGIN, Util._MARGIN, Util._MARGIN);
        Button button;
        int count = 0;
        int btID;
        Random random = new Random();
        // Fisher–Yates is not used. Instead, random slots are drawn and each used slot is marked
        // -1, so every tile's image is added once in random order. A drawn slot already marked is
        // skipped without counting.
        while (count < tiles.length) {
            int rnd = random.nextInt(tiles.length);
            if (tiles[rnd] == -1) {
                continue;
            }
            btID = tiles[rnd];
            tiles[rnd] = -1;
            count++;
            button = new Button(this);
            // Setting the id to the tile id plus the offset is what lets onBoardImageSelected find
            // the tile that matches this image.
            button.setId(btID + _DELIMETER);
            button.setBackgroundResource(imagesOnBoard.get(btID));
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setBackgroundResource(R.drawable.tilelayout_1);
            linearLayout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layoutImageSources.addView(linearLayout, childParams);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isReadyToPlay) {
                        onBoardImageSelected(v);
                    } else {
                        showGameMessage(getString(R.string.msgSelectTile));
                    }
                }
            });
        }

    }

    /**
     * Every attempt, right or wrong, counts as a tile played. A right answer uncovers and disables
     * the tile, scores it, clears the selection and drops the tile from the remaining list.
     */
    private void onBoardImageSelected(View view) {
        countTotalTilesPlayed++;
        int buttonID = view.getId() - _DELIMETER;
        if (buttonID == selectedTileToPlay) {
            showGameMessage(getString(R.string.msgRight));
            Button btQuestion = findViewById(selectedTileToPlay);
            btQuestion.setBackgroundResource(imagesOnBoard.get(buttonID));
            ((LinearLayout) btQuestion.getParent()).setBackgroundResource(R.drawable.tilelayout);
            btQuestion.setEnabled(false);
            countRightClicks++;
            updateScore(Util._SCORE_FOR_EACH_TILE);
            isReadyToPlay = false;
            // Passes the index found by indexOf, so the list removes by position. Passing the int
            // id directly would pick remove(int index) and remove the wrong element.
            tilesRemainingToPlay.remove(tilesRemainingToPlay.indexOf(selectedTileToPlay));
            // The short delay lets the revealed tile and the toast show before initNextGame opens
            // its dialog.
            if (countRightClicks == countTilesForGame) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initNextGame();
                    }
                }, 500);
            }
            gamePoints.addOrRemovePoints(5);
            updateScoreBoard();
        } else {
            showGameMessage(getString(R.string.msgWrong));
            TextView textTotalTiles = findViewById(R.id.textTiles);
            textTotalTiles.setText("" + countTotalTilesPlayed);
            countLifesAvailable--;
            if(countLifesAvailable<0){
                Util.shareAnalytics(context,"LivesOver", "LivesOver");
                gameOver();
            }else{
                showLifes();
            }
        }
    }


    /**
     * The same points go to the per-mode score and to the shared overall score.
     */
    private void updateScore(int points) {
        score += points;
        overAllScore += points;
    }

    /**
     * Shows the current board again without picking new images or questions. All right answers for
     * this game are reset, so every question must be answered again. Points already scored stay.
     */
    private void replay(){
        countRightClicks = 0;
        tilesRemainingToPlay = new ArrayList<>(gameTiles);
        isReadyToPlay = false;
        int tilePosition;
        Button button;
        for (int i = 0; i < boardTiles.size(); i++) {
            tilePosition = boardTiles.get(i);
            button = findViewById(tilePosition);
            button.setBackgroundResource(imagesOnBoard.get(tilePosition));
            button.setEnabled(true);
            ((LinearLayout) button.getParent()).setBackgroundResource(R.drawable.tilelayout);
        }
        // A shorter show time scaled to board width; for example, boardSize 5 gives 3500 ms.
        durationOfBoardShow = boardSize * 700;
        Util.shareAnalytics(this,"GameHelpReplay", "GameHelpReplay");
        startGame();
    }

    /**
     * Lives are refilled right away. The score is submitted but not reset, and Next in the results
     * dialog goes on to a fresh board through startNextGame.
     */
    private void gameOver() {
        showGameMessage(getString(R.string.msgGameOver));
        Util.gameBoards.submitGameScore(selectedMenu, score, overAllScore);
        countLifesAvailable = Util._LIMIT_LIFES_PER_GAME;
        showLifes();
        updateScoreBoard();
        showResultsDialog();
    }

    /**
     * Builds one right-aligned serif cell for the results table.
     */
    private TextView getTextViewForText(String text) {
        final TextView label = new TextView(context, null, android.R.attr.textAppearanceMedium);
        label.setTextColor(getResources().getColor(R.color.colorResultText));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, Util._FONT_SIZE);
        label.setTypeface(Typeface.create("serif", Typeface.NORMAL));
        label.setText(text);
        label.setGravity(Gravity.RIGHT);
        return label;
    }

    /**
     * Shown on game over and on Back. Right answers are derived as score divided by the points per
     * tile, and wrong answers as tiles played minus that. For example, a score of 30 at 10 per
     * tile gives 3 right; with 5 tiles played, that leaves 2 wrong. These figures are only
     * consistent while score grows by exactly _SCORE_FOR_EACH_TILE per right answer. Both values
     * are stored across sessions, so they cover all play in this mode.
     */
    private void showResultsDialog() {
        final Dialog resultsDialog = new Dialog(this, R.style.StyleDialog);
        resultsDialog.setTitle(Html.fromHtml("<font color='#0000FF'>" + getString(R.string.app_name) + "</font>"));
        resultsDialog.setCancelable(false);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(25, 50, 0, 50);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setPadding(Util._PADDING, Util._PADDING, Util._PADDING, Util._PADDING);
        TextView textView = new TextView(context, null, android.R.attr.textAppearanceLarge);
        textView.setText(getString(R.string.msgGameOver));
        textView.setTypeface(Typeface.create("serif", Typeface.NORMAL));
        textView.setTextColor(Color.RED);
        textView.setGravity(Gravity.CENTER);

        linearLayout.addView(textView, layoutParams);

        TableLayout tableLayout = new TableLayout(this);
        TableRow tr1 = new TableRow(this);
        tr1.setGravity(Gravity.CENTER);
        tr1.addView(getTextViewForText(getString(R.string.msgTilesPlayed)));
        tr1.addView(getTextViewForText(" " + countTotalTilesPlayed));
        TableRow tr2 = new TableRow(this);
        tr2.setGravity(Gravity.CENTER);
        tr2.addView(getTextViewForText(getString(R.string.msgRightAnswered)));
        tr2.addView(getTextViewForText(" " + score / Util._SCORE_FOR_EACH_TILE));
        TableRow tr3 = new TableRow(this);
        tr3.setGravity(Gravity.CENTER);
        tr3.addView(getTextViewForText(getString(R.string.msgWrongAnswered)));
        tr3.addView(getTextViewForText(" " + (countTotalTilesPlayed - score / Util._SCORE_FOR_EACH_TILE)));

        TableRow tr4 = new TableRow(this);
        tr4.setGravity(Gravity.CENTER);
        tr4.addView(getTextViewForText(getString(R.string.msgGameScore)));
        tr4.addView(getTextViewForText(" " + score));
        TableRow tr5 = new TableRow(this);
        tr5.setGravity(Gravity.CENTER);
        tr5.addView(getTextViewForText(getString(R.string.msgOverallScore)));
        tr5.addView(getTextViewForText(" " + overAllScore));

        tableLayout.addView(tr1);
        tableLayout.addView(tr2);
        tableLayout.addView(tr3);
        tableLayout.addView(tr4);
        tableLayout.addView(tr5);
        linearLayout.addView(tableLayout);
        LinearLayout linearLayoutButtons = new LinearLayout(context);
        linearLayoutButtons.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutButtons.setGravity(Gravity.CENTER);
        Button btQuit = new Button(context);
        btQuit.setText(getString(R.string.msgQuit));
        btQuit.setBackgroundResource(R.drawable.tilelayout);
        btQuit.setTextColor(Color.WHITE);
        btQuit.setTextSize(Util._FONT_SIZE);
        btQuit.setPadding(60, 50, 60, 50);

        btQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    resultsDialog.dismiss();
                    ((Activity) context).finish();
                } catch (Exception e) {
                }
            }
        });

        Button btStart = new Button(context);
        btStart.setBackgroundResource(R.drawable.tilelayout);
        btStart.setText(getString(R.string.msgNext));
        btStart.setTextColor(Color.WHITE);
        btStart.setTextSize(Util._FONT_SIZE);
        btStart.setPadding(60, 50, 60, 50);
        btStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultsDialog.dismiss();
                startNextGame();
            }
        });

        linearLayoutButtons.addView(btStart, layoutParams);
        linearLayoutButtons.addView(btQuit, layoutParams);
        linearLayout.addView(linearLayoutButtons);
        resultsDialog.setContentView(linearLayout);
        resultsDialog.show();
    }

    /**
     * Click handler for the toolbar buttons. Every action, including info, is ignored unless a
     * question tile is selected. Hint costs 100 coins, replay 75 and an extra life 50, and each is
     * refused with a toast when the coin total is lower.
     */
    public void doAction(View view) {
        if(!isReadyToPlay){
            return;
        }
        switch (view.getId()) {
            case R.id.btHint : {
                if (gamePoints.getTotalPoints() < 100) {
                    Toast.makeText(context, R.string.msgNoEnoughPoints, Toast.LENGTH_SHORT).show();
                } else {
                    gamePoints.addOrRemovePoints(-100);
                    showTileHint();
                    Util.shareAnalytics(this,"Buy_Hint", "Buy_Hint");
                }
                break;
            }
            case R.id.btReplay : {
                if (gamePoints.getTotalPoints() < 75) {
                    Toast.makeText(context, R.string.msgNoEnoughPoints, Toast.LENGTH_SHORT).show();
                } else {
                    gamePoints.addOrRemovePoints(-75);
                    replay();
                    Util.shareAnalytics(this,"Buy_Replay", "Buy_Replay");
                }
                break;
            }
            case R.id.btLives : {
                if (gamePoints.getTotalPoints() < 50) {
                    Toast.makeText(context, R.string.msgNoEnoughPoints, Toast.LENGTH_SHORT).show();
                } else {
                    gamePoints.addOrRemovePoints(-50);
                    countLifesAvailable++;
                    showLifes();
                    Util.shareAnalytics(this,"Buy_Lifes", "Buy_Lifes");
                }
                break;
            }
            case R.id.btInfo : {
                Dialog dialog = Util.showHowTo(GameActivity.this);
                dialog.show();
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                Util.shareAnalytics(this,"GameHowTo", "GameHowTo");
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        showResultsDialog();
    }

    /**
     * Answers a random remaining question on the player's behalf. It points selectedTileToPlay at
     * that tile and then passes onBoardImageSelected a throwaway view whose id carries the offset,
     * so the answer always matches and is scored like a normal right answer. nextInt needs a
     * non-empty list; doAction allows this only while a question is selected and unanswered.
     */
    private void showTileHint() {
        int randomIndex = new Random().nextInt(tilesRemainingToPlay.size());
        selectedTileToPlay = tilesRemainingToPlay.get(randomIndex);
        View hintedImage = new View(this);
        hintedImage.setId(selectedTileToPlay + _DELIMETER);
        gameAnimations.bounce(hintedImage);
        onBoardImageSelected(hintedImage);

    }

    private void showGameGuide() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200); // delay between each showcase view
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, "MemoryMazeGuide");
        sequence.setConfig(config);
        sequence.addSequenceItem(findViewById(R.id.tableContainer), "The Goal is to memorize and replace tiles with the above images.", "GOT IT");
        sequence.addSequenceItem(findViewById(R.id.textLevel), "The current playing level.", "GOT IT");
        sequence.addSequenceItem(findViewById(R.id.textTiles), "The count of total tiles played so far in the game.", "GOT IT");
        sequence.addSequenceItem(findViewById(R.id.textScore), "Total score earned for each right tile selected in the game.", "GOT IT");
        sequence.addSequenceItem(findViewById(R.id.btTotalGamePoints), "Total Coins earned.\n\nYou can earn more coins for each game,level finished " +
                "or watching video ads.\n\nSpend these coins to buy below options whenever required.", "GOT IT");
        sequence.addSequenceItem(findViewById(R.id.btHint), "To get help to replace a tile.", "GOT IT");
        sequence.addSequenceItem(findViewById(R.id.btReplay), "To re-show the table and questions.", "GOT IT");
        sequence.addSequenceItem(findViewById(R.id.btLives), "To shows the lifes available.", "GOT IT");
        sequence.addSequenceItem(findViewById(R.id.btInfo), "Info to know more about the game.", "START PLAY");
        sequence.setOnItemDismissedListener(new MaterialShowcaseSequence.OnSequenceItemDismissedListener() {
            @Override
            public void onDismiss(MaterialShowcaseView itemView, int position) {
                // Nine items are added, so position 8 is the last one (btInfo) when positions
                // count from zero. The game starts only after that item is dismissed.
                if (position == 8) {
                    startGame();
                }
            }
        });
        sequence.start();
    }
}
